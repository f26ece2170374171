package mon.immeuble.utils;

import android.text.Html;

import mon.immeuble.model.Theme;

public class Util {

	/**
	 * The upper-cased category of a regulation text, or for news the upper-cased name of its
	 * theme; an empty string when neither is known.
	 */
	public static String getTitleName(String type, String themeId) {
		// The category is checked before the theme, so a known type wins.
		if ("texteofficiels".equals(type))
			return "TEXTES OFFICIELS";
		if ("jurisprudences".equals(type))
			return "JURISPRUDENCES";
		if ("reponses_ministries".equals(type))
			return "RÉPONSES MINISTÉRIELLES";
		if ("recommandations".equals(type))
			return "RECOMMANDATIONS";
		// With no themes loaded, any theme id gives "".
		if (Globals.themes != null)
			for (Theme theme : Globals.themes)
				if (theme.id.equals(themeId))
					return Html.fromHtml(theme.name).toString().toUpperCase();
		return "";
	}
}
