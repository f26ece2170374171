/*
 * Public string fields for one article, read and written field by field by DBHelper.
 */
package mon.immeuble.model;

public class Article {

	public String id;
	public String name;
	public String title;
	public String text;
	public String image;
	public String type;
	public String link;
	public String theme_id;
	public String count;
}
