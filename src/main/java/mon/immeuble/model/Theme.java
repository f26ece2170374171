/*
 * Public string fields describing one theme; Globals keeps a static list of them.
 */
package mon.immeuble.model;

public class Theme {

	public String id;
	public String name;
	public String theme_id;
}
