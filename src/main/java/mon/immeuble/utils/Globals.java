/*
 * Static holders shared across the app for themes, articles, regulation articles and a DBHelper
 * slot. The two copy methods refill their list in place from a given list, creating it on first
 * use, and a null argument leaves the current contents untouched.
 */
package mon.immeuble.utils;

import java.util.ArrayList;

import mon.immeuble.db.DBHelper;
import mon.immeuble.model.Article;
import mon.immeuble.model.Theme;

public class Globals {
	
	public static ArrayList<Theme> themes ;
	public static ArrayList<Article> articles ;
	public static ArrayList<Article> reglementations ;
	public static DBHelper dbHelper = null;

	public static void copyArticles(ArrayList<Article> articlesList)
	{
		if (articlesList != null) {
			if (articles == null)
				articles = new ArrayList<Article>();
			else
				articles.clear();
			for (Article article : articlesList) {
				// Adds in source order; the Article objects are shared with the source list, not
				// duplicated.
				articles.add(article);
			}
		}
	}
	
	public static void copyReglementations(ArrayList<Article> articlesList)
	{
		if (articlesList != null) {
			if (reglementations == null)
				reglementations = new ArrayList<Article>();
			else
				reglementations.clear();
			for (Article article : articlesList) {
				reglementations.add(article);
			}
		}
	}
}
