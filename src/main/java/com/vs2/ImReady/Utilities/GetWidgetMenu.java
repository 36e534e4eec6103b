package com.vs2.ImReady.Utilities;

import android.os.AsyncTask;

import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.Widget;

import java.util.ArrayList;

import org.json.JSONArray;

/**
* Provides an AsyncTask that fetches the widget menu from the target URL via 
* <b>JSONParser</b> and stores it in <b>Globals.sWidgetList</b>. 
* The list stays <b>null</b> if anything unexpected happens 
* in the retrieval process.
*
* 
*/
public class GetWidgetMenu extends AsyncTask<Void, Void, ArrayList<Widget>> {
    private static final String tag = GetWidgetMenu.class.getSimpleName();

    /**
    * Notified before the retrieval starts and after it has finished.
    * 
    * 
    *
    */
    public static interface GetWidgetMenuListener {
       public void onPreExecute();
       public void onPostExecute();
     }
    private GetWidgetMenuListener getWidgetMenuListener;

    /**
    * Instantiates a new <b>GetWidgetMenu</b> AsyncTask.
    * 
    * @param getWidgetMenuListener	The Listener of this AsyncTask.
    */
    public GetWidgetMenu(GetWidgetMenuListener getWidgetMenuListener) {
       this.getWidgetMenuListener = getWidgetMenuListener;
    }

    /**
    * Notifies the listener and clears the current widget list.
    */
    @Override
    protected void onPreExecute() {
       // The listener must be non-null, and it is notified before the list is cleared.
       getWidgetMenuListener.onPreExecute();
      try{
       
    	// Clearing here means the list stays null while the task runs, and after any failure.
    	Globals.sWidgetList = null;;
       }catch (Exception e) {
       }
       super.onPreExecute();
    }

    /**
    * Retrieves the widget menu and stores it in a <b>list</b>.
    * 
    * @return	The retrieved widgets via <b>JSONParser</b>, or <b>null</b> if 
    * failed.
    */
    @Override
    protected ArrayList<Widget> doInBackground(Void... params) {
        ArrayList<Widget> result = null;
        try {
          String urltoCall = "http://www.broadcaster.example/news/imready/roadwatch_mobile/fetch_json_widgetContent/3";
          JSONParser parser = new JSONParser();
          JSONArray jsonArray = parser.getJSONArrayFromUrl(urltoCall);
          // A null or empty array leaves the result null. Exceptions are swallowed and give null
          // as well.
          if (jsonArray != null && jsonArray.length() > 0) {
             result = Widget.getWidgetFromJson(jsonArray);
          }
        } catch (Exception e) {
        }
        return result;
    }

    /**
    * Stores a non-empty result in <b>Globals.sWidgetList</b> and then 
     * notifies the listener.
     * 
     * @param result	The widgets as provided from doInBackground().
     */
    @Override
    protected void onPostExecute(ArrayList<Widget> result) {

       // On a null or empty result the list keeps the null set in onPreExecute().
       if (result != null && result.size() > 0) {
    	   Globals.sWidgetList = null;
    	   Globals.sWidgetList = result;
       }
       else {
    	   Logcat.e(tag, "onPostExecute result null or empty");
       }
       // The listener is called on success and on failure alike, so it must check
       // Globals.sWidgetList itself.
       getWidgetMenuListener.onPostExecute();
       super.onPostExecute(result);
    }
}
