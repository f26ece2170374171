/*
 * Public string fields holding one comment, with no behaviour of its own.
 */
package mon.immeuble.model;

public class Comment {

	public String id;
	public String text;
	public String user;
	public String date;
}
