/*
 * Runs the news screen: a list of articles fetched from the server, a pop-up list of themes to
 * narrow it, a keyword search and a tappable banner. Background tasks replace or extend the
 * articles list and then copy it into articlesFiltered, which searching narrows and which
 * articleSelected indexes into; each task refreshes the adapters on the main thread once it
 * finishes. The integer MODE records which view is on screen, and search(), back() and the valid
 * button move between its states while toggling the search box, the back button and the theme
 * button. The banner is fetched once at creation and opens its link in a browser when tapped.
 */
package mon.immeuble;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import mon.immeuble.adapters.ArticlesAdapter;
import mon.immeuble.adapters.ThemesAdapter;
import mon.immeuble.model.Article;
import mon.immeuble.model.Theme;
import mon.immeuble.utils.Globals;
import mon.immeuble.utils.HTTPFunctions;
import mon.immeuble.utils.Post;
import mon.immeuble.utils.Util;

public class ActusScreen extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so every instance shares it. When it is 0, articleSelected builds the title from the
     * article's type and theme; any other value uses the selected theme name instead. back()
     * resets it to 0.
     */
    public static int              titleIndex = 0;

    ListView                    themesList;
    ScrollView                  scrollme;
    Button theme, back;
    RelativeLayout              adLayout, searchLayout;
    EditText searchField;
    
    /**
     * Result of the last fetch; each fetch task replaces it and loading more appends to it.
     */
    public ArrayList<Article> articles;
    /**
     * The list that searching narrows; copyArticles refills it from articles. Positions passed to
     * articleSelected refer to this list.
     */
    public ArrayList<Article> articlesFiltered;
    public ArrayList<Theme>     themes, themeFiltered;
    
    /**
     * Static, so it is shared across instances; when it is true, onResume reloads all articles,
     * restores the default header and controls, resets MODE to NONE and then clears the flag.
     */
    static boolean original_view = false;

    /**
     * View states held in MODE. NONE is the full list and THEME is one theme's articles. SEARCH
     * and THEME_TO_SEARCH have the search box open over the full or the theme list. SEARCH_RESULTS
     * and THEME_TO_SEARCH_RESULTS show the filtered list with the box closed.
     */
    final int NONE = 0;
    final int THEME = 1;
    final int SEARCH = 2;
    final int THEME_TO_SEARCH = 3;
    final int SEARCH_RESULTS = 4;
    final int THEME_TO_SEARCH_RESULTS = 5;
    int MODE = NONE;

    TextView                    header_text;
    ProgressDialog              pd;
    
    ActusScreen               context;

    ThemesAdapter               themeAdapter;
    ArticlesAdapter             articlesAdapter;

    private DisplayImageOptions options;
    ImageLoader                 imageLoader;
    /**
     * Holds the banner response body; BannerTask writes it on its background thread and reads it
     * back in its onPostExecute.
     */
    StringBuilder               builder;
    ImageView                   image_actus;
    /**
     * Target of a banner tap, taken from the banner response; it stays null until a response with
     * at least three fields arrives.
     */
    String                      link;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actus);

        context = this;

        // The button with id envoye acts as the back button; it stays hidden until a theme or
        // search view is opened.
        back = (Button) findViewById(R.id.envoye);
        back.setOnClickListener(this);
        back.setVisibility(View.GONE);
        
        theme = (Button) findViewById(R.id.theme);
        theme.setOnClickListener(this);
        
        Button search = (Button) findViewById(R.id.search);
        search.setOnClickListener(this);

        header_text = (TextView) findViewById(R.id.text_titre);
        header_text.setText(getResources().getText(R.string.actus).toString());

        adLayout = (RelativeLayout) findViewById(R.id.adLayout);

        themeAdapter = new ThemesAdapter(this);
        themesList = (ListView) findViewById(R.id.themesList);
        themesList.setAdapter(themeAdapter);
        themesList.setVisibility(View.GONE);

        // articles
        SelectedArticle.mtypo = 1;

        // The adapters are bound before the first fetch starts, so the task's notifyDataSetChanged
        // acts on lists that are already attached.
        articlesAdapter = new ArticlesAdapter(this);
        ListView articlesList = (ListView) findViewById(R.id.articlesList);
        articlesList.setAdapter(articlesAdapter);

        // search window
        searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
        searchLayout.setVisibility(View.GONE);
        searchField = (EditText) findViewById(R.id.keyword);

        Button valid = (Button) findViewById(R.id.valid);
        valid.setOnClickListener(this);

        new GetAllArticlesTask().execute();
       
        image_actus = (ImageView) findViewById(R.id.image);
        image_actus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = link;
                // A tap does nothing until the banner has supplied a link, and only http or https
                // links are opened; any other scheme is ignored.
                if (url == null) return;
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) return;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(uri);
                startActivity(i);
            }
        });
        
        // Banner image options: corners rounded with radius 3, and the bitmap cached both in
        // memory and on disk.
        options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(3)).cacheInMemory().cacheOnDisc().build();
        imageLoader = ImageLoader.getInstance();
        // The shared loader is set up here with default settings, before BannerTask can call
        // displayImage in its onPostExecute.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        new BannerTask().execute("");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirming a search closes the box and moves to the matching results state: SEARCH
            // becomes SEARCH_RESULTS and any other mode becomes THEME_TO_SEARCH_RESULTS. The list
            // is then narrowed by the typed keyword.
            case R.id.valid:
                searchLayout.setVisibility(View.GONE);
                if (MODE == SEARCH) MODE = SEARCH_RESULTS;
                else MODE = THEME_TO_SEARCH_RESULTS;
                filterArticles();
                break;
            case R.id.envoye:
                back();
                break;
            case R.id.theme:
                if (themesList.getVisibility() == View.VISIBLE) themesList.setVisibility(View.GONE);
                else themesList.setVisibility(View.VISIBLE);
                break;
            case R.id.search:
                search();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the search box and records which view it was opened from, so back() can return there.
     * From NONE it also swaps the theme button for the back button. In SEARCH or THEME_TO_SEARCH
     * the box is already open, so nothing changes.
     */
    public void search() {
        switch (MODE) {
            case NONE:
                searchLayout.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                theme.setVisibility(View.GONE);
                MODE = SEARCH;
                break;
            case THEME:
                searchLayout.setVisibility(View.VISIBLE);
                MODE = THEME_TO_SEARCH;
                break;
                
            case SEARCH_RESULTS:
                searchLayout.setVisibility(View.VISIBLE);
                MODE = SEARCH;
                break;
            case THEME_TO_SEARCH_RESULTS:
                searchLayout.setVisibility(View.VISIBLE);
                MODE = THEME_TO_SEARCH;
                break;
        }
    }

    /**
     * Steps back one level in MODE. From THEME it binds a fresh adapter and reloads every article.
     * From either search state it closes the box and restores articlesFiltered from articles,
     * which undoes any narrowing. From a results state it reopens the search box. In NONE nothing
     * happens.
     */
    public void back() {
        switch (MODE) {
            case THEME:
                back.setVisibility(View.GONE);
                theme.setVisibility(View.VISIBLE);
                articlesAdapter = new ArticlesAdapter(this);
                ListView articlesList = (ListView) findViewById(R.id.articlesList);
                articlesList.setAdapter(articlesAdapter);
                // Back to all-articles mode, undoing the false that themeSelected sets.
                ArticlesAdapter.mode = true;
                
                titleIndex = 0;
                new GetAllArticlesTask().execute();
                header_text.setText(getResources().getText(R.string.actus).toString());
                MODE = NONE;
                break;
            case SEARCH:
                searchLayout.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                theme.setVisibility(View.VISIBLE);
                MODE = NONE;
                copyArticles();
                articlesAdapter.notifyDataSetChanged();
                break;
            case THEME_TO_SEARCH:
                searchLayout.setVisibility(View.GONE);
                MODE = THEME;
                // Leaving search inside a theme keeps that theme's articles, because articles
                // still holds the last theme fetch; copying it only drops the keyword filter.
                copyArticles();
                articlesAdapter.notifyDataSetChanged();
                break;
                
            case SEARCH_RESULTS:
                searchLayout.setVisibility(View.VISIBLE);
                MODE = SEARCH;
                break;
            case THEME_TO_SEARCH_RESULTS:
                searchLayout.setVisibility(View.VISIBLE);
                MODE = THEME_TO_SEARCH;
                break;
        }
    }

    /**
     * Refills articlesFiltered with every element of articles, in the same order. The list object
     * is created once and afterwards cleared and reused, so anything holding a reference to it
     * sees the new contents. Nothing happens while articles is null.
     */
    private void copyArticles() {
        if (articles == null) return;
        if (articlesFiltered == null) articlesFiltered = new ArrayList<Article>();
        else articlesFiltered.clear();
        for (Article a : articles)
            articlesFiltered.add(a);
    }

    /**
     * Narrows articlesFiltered to the articles whose name contains the keyword, ignoring case; for
     * example, the key "alur" keeps an article named "Loi ALUR". An empty keyword leaves the list
     * as it was.
     */
    public void filterArticles() {
        String key = searchField.getText().toString().toLowerCase();
        if (key.length() > 0) {
            if (articlesFiltered != null) {
                articlesFiltered.clear();
                System.gc();
            }
            
            // Matching always starts from the full articles list, so a new keyword replaces the
            // previous filter rather than narrowing it further.
            for (Article a : articles) {
                if (a.name.toLowerCase().contains(key)) {
                    articlesFiltered.add(a);
                }
            }
            articlesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the article at position id of articlesFiltered. The filtered list is copied to Globals
     * first, so the article screen gets the same list that the index refers to.
     */
    public void articleSelected(int id) {
        Globals.copyArticles(articlesFiltered);
        Intent i = new Intent(context, SelectedArticle.class);
        i.putExtra("id", id);
        if (titleIndex == 0) {
            String title = Util.getTitleName(articlesFiltered.get(id).type, articlesFiltered.get(id).theme_id);
            i.putExtra("title", title);
        } else {
            String title = ArticlesAdapter.selected.toUpperCase();
            i.putExtra("title", title);
        }
        context.startActivity(i);
    }

    /**
     * Switches to one theme: it hides the themes list and the theme button, shows back and fetches
     * that theme's articles. id is a position in Globals.themes. The name may contain HTML, so it
     * is turned into plain text before it is upper-cased for the header and
     * ArticlesAdapter.selected.
     */
    public void themeSelected(int id) {
        themesList.setVisibility(View.GONE);
        MODE = THEME;
        theme.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        ArticlesAdapter.mode = false;
        Spanned  name = Html.fromHtml(Globals.themes.get(id).name);
        System.out.println("spanned name: " + name);
        ArticlesAdapter.selected  = name.toString().toUpperCase();
        header_text.setText(name.toString().toUpperCase());
        System.out.println("theme_name: " + Globals.themes.get(id).name);
        new GetThemeArticlesTask().execute(Globals.themes.get(id).id);
    }

    public void loadMore() {
        new GetMoreArticlesTask().execute();
    }

    @Override
    protected void onResume() {
        if (original_view) {
            new GetAllArticlesTask().execute();
            theme.setVisibility(View.VISIBLE);
            back.setVisibility(View.GONE);
            header_text.setText(getResources().getText(R.string.actus).toString());
            searchLayout.setVisibility(View.GONE);
            ArticlesAdapter.mode = true;
            MODE = NONE;
            original_view = false;
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        SelectedReglementation.setview = true;
        super.onPause();
    }
    
    /**
     * Reloads the full article list. Themes are fetched only while Globals.themes is still null,
     * and after that the loaded list is reused, including by AlertScreen.
     */
    private class GetAllArticlesTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            if (Globals.themes == null)
                Globals.themes = HTTPFunctions.getThemesList();
            if (articles != null) {
                articles.clear();
                System.gc();
            }
            articles = HTTPFunctions.getAllArticles();
            // The copy is made on the background thread, before onPostExecute tells the adapters
            // to refresh.
            copyArticles();
            return null;
        }

        @Override
        public void onPreExecute() {
            // The dialog is indeterminate and cannot be cancelled; onPostExecute dismisses it. All
            // three fetch tasks share the pd field.
            pd = ProgressDialog.show(context, "", context.getResources().getString(R.string.loading), true, false);
        }

        @Override
        public void onPostExecute(Void result) {
            pd.dismiss();
            articlesAdapter.notifyDataSetChanged();
            themeAdapter.notifyDataSetChanged();
        }
    }

    public int addOne(int i) {
        return i + 1;
    }
    
    private class GetMoreArticlesTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            // Pages hold 15 articles and are numbered from 1, so the next page is the loaded
            // count / 15 + 1. For example, 30 loaded articles request page 3. Integer division
            // makes a partial page ask again for the page it is already on.
            ArrayList<Article> ar = HTTPFunctions.getMoreArticles(addOne(articles.size() / 15));
            // A null page leaves both lists as they were. Otherwise the new articles go to the end
            // and the filtered copy is rebuilt, which drops any keyword filter.
            if (ar != null) {
                articles.addAll(ar);
                copyArticles();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            pd = ProgressDialog.show(context, "", context.getResources().getString(R.string.loading), true, false);
        }

        @Override
        public void onPostExecute(Void result) {
            pd.dismiss();
            articlesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces articles with those of one theme; the theme id is the single parameter.
     */
    private class GetThemeArticlesTask extends AsyncTask<String, Void, Void> {

        @Override
        public Void doInBackground(String... params) {
            if (articles != null) {
                articles.clear();
                System.gc();
            }
            articles = HTTPFunctions.getThemeArticles(params[0]);
            // Each article is stamped with the requested theme id, which articleSelected passes to
            // Util.getTitleName when it builds the title.
            for (Article a : articles)
                a.theme_id = params[0];
            System.out.println("theme article: " + HTTPFunctions.getThemeArticles(params[0]));
            copyArticles();
            return null;
        }

        @Override
        public void onPreExecute() {
            pd = ProgressDialog.show(context, "", context.getResources().getString(R.string.loading), true, false);
        }

        @Override
        public void onPostExecute(Void result) {
            pd.dismiss();
            articlesAdapter.notifyDataSetChanged();
        }
    }
    
    // background task to fetch banner image
    class BannerTask extends AsyncTask<String, Void, ArrayList<Post>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Reads the ads endpoint line by line into builder, trimming each line and joining them
         * with no separator. Any exception is swallowed, so builder may end up partial or empty.
         * The returned list is always empty; onPostExecute reads builder instead.
         */
        @Override
        protected ArrayList<Post> doInBackground(String... urls) {

            ArrayList<Post> newpostarraylist = new ArrayList<Post>();

            try {
                URL url = new URL("http://backend.example/app/admin/ws/ads.php");
                BufferedReader reader = null;
                builder = new StringBuilder();

                try {

                    reader = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));

                    for (String line; (line = reader.readLine()) != null;) {
                        builder.append(line.trim());
                    }

                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ignore) {
                        }
                    }
                }
                System.out.println("Builder: " + builder);
            } catch (Exception e) {

            }

            return newpostarraylist;
        }

        @Override
        protected void onPostExecute(ArrayList<Post> result) {
            // The body is read as semicolon-separated fields: index 1 is the tap link and index 2
            // is the image URL. For example, "x;L;I" gives link L and image I.
            String[] banner_image = builder.toString().split(";");
            // the response may be empty or incomplete when the request failed
            if (banner_image.length > 2) {
                imageLoader.displayImage(banner_image[2], image_actus, options);
                link = banner_image[1];
            }
            
        }
    }
}
