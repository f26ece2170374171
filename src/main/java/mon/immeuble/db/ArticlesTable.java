/*
 * Holds the table and column name strings that DBHelper uses for article queries and inserts.
 */
package mon.immeuble.db;

public class ArticlesTable {

	public String TABLE_NAME = "articles";
	public String ID = "id";
	public String NAME = "name";
	public String IMAGE = "image";
	public String TYPE = "type";
	public String THEME_ID = "theme_id";
	public String LINK = "link";
	public String COUNT = "count";
		
}
