/*
 * Feeds an autocomplete dropdown with video titles fetched per typed term, rather than filtering a
 * local list. The Filter runs on a worker thread and starts a DownloadSuggestions task. It blocks
 * on that task's result, then hands the list to publishResults on the UI thread, which swaps it
 * into mSuggestions and notifies the view. The request URL is built from a base address and
 * channel id read from PreferenceHelper, plus the URL-encoded term. getView then renders each
 * suggestion's name in a freshly inflated simple_dropdown row.
 */
package com.quick.patrikanews.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.quick.patrikanews.R;
import com.quick.patrikanews.model.SearchNewsList;
import com.quick.patrikanews.utils.PreferenceHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Suggestion adapter whose items come from a search request, not from filtering a local list.
 * getCount and getItem read mSuggestions, not the ArrayAdapter's own storage.
 */
public class AutocompleteAdapter extends ArrayAdapter<SearchNewsList> implements Filterable {

    /**
     * Current suggestions, replaced as a whole in publishResults and read by getCount, getItem and
     * getView; it starts empty, so the dropdown has no rows before the first search.
     */
    private ArrayList<SearchNewsList> mSuggestions = new ArrayList<>();
    public AutocompleteAdapter(Context context, int resource) {
        super(context, resource);
    }

    public int getCount() {
        return mSuggestions.size();
    }

    /**
     * position must be below getCount(); otherwise ArrayList.get throws IndexOutOfBoundsException.
     */
    public SearchNewsList getItem(int position) {
        return mSuggestions.get(position);
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint returns FilterResults with values null and count 0, so
                // publishResults keeps the old list but invalidates the data set.
                if(constraint != null) {
                    // This runs off the UI thread: the list takes mSuggestions' place in publishResults.
                    ArrayList<SearchNewsList> list = mSuggestions;
                    try {
                        String term=constraint.toString();
                        // get() blocks this filter thread until doInBackground finishes; an
                        // interruption or execution failure lands in the catch below, and the
                        // previous list is kept.
                        ArrayList<SearchNewsList> result = new DownloadSuggestions().execute(term).get();
                        // keep the previous list when the search failed
                        if (result != null) {
                            list = result;
                        }
                    }catch (Exception e){
                        Log.d("HUS","EXCEPTION "+e);
                    }
                    filterResults.values = list;
                    // count mirrors the chosen list, so a failed search with an earlier non-empty
                    // list still reports those earlier rows.
                    filterResults.count = list.size();
                }
                return filterResults;
            }
            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // values is null only for a null constraint, in which case mSuggestions is left
                // unchanged.
                if (results != null && results.values != null)
                    mSuggestions = (ArrayList<SearchNewsList>) results.values;
                // A count of 0 takes the notifyDataSetInvalidated branch, so the adapter reports
                // its data as no longer valid instead of as merely changed.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                }
                else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is never reused.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.simple_dropdown, parent, false);
        SearchNewsList s1 = mSuggestions.get(position);
        TextView  searchname= (TextView) mView.findViewById(R.id.search1);
        searchname.setText(s1.getName());
        return mView;
    }

    /**
     * Background search returning one SearchNewsList per result title, or null when anything
     * fails.
     */
    private class DownloadSuggestions extends AsyncTask<String, Void, ArrayList<SearchNewsList>> {

        protected ArrayList<SearchNewsList> doInBackground(String... params) {
            try {
                PreferenceHelper pref=new PreferenceHelper(getContext());
                String apiKey = "YOUR_YOUTUBE_API_KEY";
                String SEARCH_URL=pref.getYoutubeApi()+"search?key="+apiKey+"&channelId="+pref.getChannelid()+"&part=snippet&order=date&maxResults=20&id&q=";
                // The term is appended after "q=" in UTF-8 form encoding, e.g. "rail budget"
                // becomes "rail+budget".
                String NEW_URL = SEARCH_URL + URLEncoder.encode(params[0], "UTF-8");
                // The key is replaced with *** before logging, so the logged URL does not carry
                // it.
                Log.d("HUS", "JSON RESPONSE URL "+NEW_URL.replace(apiKey, "***"));
                URL url = new URL(NEW_URL);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                InputStream in = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine strips line endings, so "\n" is re-added to keep the body's line
                // structure.
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                reader.close();
                connection.disconnect();
                String jsonString = sb.toString();
                ArrayList<SearchNewsList> searchList = new ArrayList<>();
                JSONObject   response   = new JSONObject (jsonString);
                // getJSONArray throws JSONException when "items" is absent; the catch below then
                // returns null.
                JSONArray itemArray = response.getJSONArray("items");
                for(int i=0; i<itemArray.length(); i++ ){
                    JSONObject my_json = itemArray.getJSONObject(i);
                    JSONObject snippets = my_json.getJSONObject("snippet");
                    SearchNewsList s1=new SearchNewsList();
                    // Only snippet.title is kept per item; a missing snippet or title throws and
                    // fails the whole list, not just that item.
                    String title = snippets.getString("title");
                    s1.setName(title);
                    searchList.add(s1);
                    System.out.println("Item "+i+" : " );
                    System.out.println("Title : "+title);

                }
                return searchList;
            } catch (Exception e){
                Log.d("HUS","EXCEPTION "+e);
                // null tells performFiltering the search failed, so it keeps the previous
                // suggestions.
                return null;
            }
        }
    }
}
