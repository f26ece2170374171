/*
 * Fetches JSON arrays from paths under WS_URL and maps their objects to Theme or Article. get
 * reads the whole response as one string. Article lists use page, theme and regulation queries,
 * and all of them are parsed in getArticles. There, any failure is caught and the list built so
 * far is returned. Alert registration sends one request and ignores the response.
 */
package mon.immeuble.utils;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import mon.immeuble.model.Article;
import mon.immeuble.model.Theme;

/**
 * Calls to the web service. Article lists come back empty, never null, when a request fails.
 */
public class HTTPFunctions {

	/**
	 * Every request appends a relative path and query string to this base.
	 */
	static final String WS_URL = "http://backend.example/app/admin/ws/";

	/**
	 * Returns null when the request fails, so the themes are asked for again next time.
	 */
	public static ArrayList<Theme> getThemesList() {
		try {
			JSONArray array = new JSONArray(get("themes.php"));
			ArrayList<Theme> themes = new ArrayList<Theme>();
			for (int i = 0; i < array.length(); i++) {
				Theme theme = new Theme();
				// optString without a default gives an empty string for a missing key.
				theme.id = array.getJSONObject(i).optString("id");
				theme.name = array.getJSONObject(i).optString("name");
				themes.add(theme);
			}
			return themes;
		} catch (Exception e) {
			e.printStackTrace();
			// Returning null rather than an empty list lets callers tell that the fetch failed.
			return null;
		}
	}

	public static ArrayList<Article> getAllArticles() {
		return getArticles("articles.php?page=1");
	}

	public static ArrayList<Article> getMoreArticles(int page) {
		return getArticles("articles.php?page=" + page);
	}

	public static ArrayList<Article> getThemeArticles(String themeId) {
		// The theme id is URI-encoded so that characters such as & or spaces cannot alter the
		// query.
		return getArticles("articles.php?theme_id=" + Uri.encode(themeId));
	}

	public static ArrayList<Article> getReglementations() {
		return getArticles("reglementations.php");
	}

	public static void registerThemeForNotifications(String udid, String themeId, String status) {
		try {
			get("notifications.php?udid=" + Uri.encode(udid) + "&theme_id=" + Uri.encode(themeId) + "&status=" + status);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static ArrayList<Article> getArticles(String query) {
		ArrayList<Article> articles = new ArrayList<Article>();
		try {
			JSONArray array = new JSONArray(get(query));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Article article = new Article();
				// A missing id, text, type, theme_id or link becomes null, while a missing name or
				// image becomes an empty string.
				article.id = o.optString("id", null);
				article.name = o.optString("name", "");
				article.text = o.optString("text", null);
				article.image = o.optString("image", "");
				article.type = o.optString("type", null);
				article.theme_id = o.optString("theme_id", null);
				article.link = o.optString("link", null);
				articles.add(article);
			}
		} catch (Exception e) {
			// Articles added before the failure stay in the list. A request that fails outright
			// yields an empty list.
			e.printStackTrace();
		}
		return articles;
	}

	private static String get(String query) throws IOException {
		// The body is decoded as UTF-8 whatever the response declares.
		BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(WS_URL + query).openStream(), "UTF-8"));
		try {
			StringBuilder builder = new StringBuilder();
			// Lines are joined with no separator, so line breaks are dropped, which does not
			// change a JSON value outside strings.
			for (String line; (line = reader.readLine()) != null;)
				builder.append(line);
			return builder.toString();
		} finally {
			// The reader is closed in finally, even when reading throws.
			reader.close();
		}
	}
}
