/*
 * Holds the notifications table and column names used by DBHelper's notification methods.
 */
package mon.immeuble.db;

public class NotificationsTable {

	public String TABLE_NAME = "notifications";
	public String ID = "id";
	public String NAME = "name";
	public String THEME_ID = "theme_id";
		
}
