/*
 * On startup, restores the shared AppState from the "koju5" preferences and a product catalog, and
 * registers notification channels on Android 8 and later. onCreate sets the display density, then
 * binds the application context and preferences, then reads the saved state, then hands the
 * context to ApiClient. The static mainActivity reference lets runPendingListeners refresh the
 * cart badge and each page on the screen stack, then each tab page that is not on the stack. If no
 * activity is set, nothing is refreshed.
 */
package online.prinovo.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.CartItem;
import unnamed.CartStore;
import unnamed.ApiClient;
import unnamed.NotificationHelper;
import unnamed.Page;
import unnamed.UiHelpers;

public class KojuApp extends Application{
public static MainActivity mainActivity;

// Odświeża aktywność, otwarte strony oraz strony zakładek spoza stosu
public static void runPendingListeners(){MainActivity activity=mainActivity;if(activity!=null){activity.updateCartBadge();ArrayList<Page> pages=activity.screenStack;int size=pages.size();for(int i=0;i<size;i++)pages.get(i).refresh();for(Page page:activity.screens){if(page!=null&&!pages.contains(page))page.refresh();}}}

/**
 * useContext must run before loadSavedState, because every read there goes through AppState.prefs.
 */
@Override public final void onCreate(){super.onCreate();UiHelpers.density=getResources().getDisplayMetrics().density;useContext();loadSavedState();ApiClient.appContext=getApplicationContext();if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)setupChannels();}

void useContext(){AppState.context=getApplicationContext();AppState.prefs=AppState.context.getSharedPreferences("koju5",MODE_PRIVATE);}

void loadSavedState(){
// Odtwarza zapisanego użytkownika z SharedPreferences (JSON String)
 try{String u=AppState.prefs.getString("user","");AppState.user=(u!=null&&!u.isEmpty())?new JSONObject(u):null;}catch(Exception e){AppState.user=null;}
 // Malformed "site" or "areas" JSON falls back to an empty object or array, so these fields are
 // never left null.
 try{AppState.config=new JSONObject(AppState.prefs.getString("site","{}"));}catch(Exception e){AppState.config=new JSONObject();}
 try{AppState.areas=new JSONArray(AppState.prefs.getString("areas","[]"));}catch(Exception e){AppState.areas=new JSONArray();}
 // Katalog: preferuj pobrany (internal) nad assetem
 String cat=null;
 // A downloaded catalog in internal storage that parses wins and sets ready to true; else the
 // bundled asset sets it to false. If both fail, an empty product list still goes through loadProducts.
 try{File f=new File(AppState.context.getFilesDir(),"catalog.json");if(f.exists()){cat=AppState.readStream(new FileInputStream(f));new JSONObject(cat);AppState.ready=true;}}catch(Exception e){cat=null;}
 if(cat==null){try{cat=AppState.readStream(AppState.context.getAssets().open("catalog.json"));AppState.ready=false;}catch(Exception e){cat="{\"products\":[]}";}}
 try{AppState.loadProducts(new JSONObject(cat));}catch(Exception e){}
 // The list is cleared first, so a second call does not duplicate items. Quantity is clamped to at
 // least 1, so a q of 0 or -3 becomes 1 and a missing q is 1. Entries with an empty code are
 // skipped. A parse error partway through keeps the items added before it.
 ArrayList<CartItem> cart=CartStore.cartItems;cart.clear();try{JSONArray array=new JSONArray(AppState.prefs.getString("cart","[]"));for(int i=0;i<array.length();i++){JSONObject o=array.getJSONObject(i);CartItem it=new CartItem();it.code=o.optString("c");it.retail=o.optBoolean("p");it.quantity=Math.max(1,o.optInt("q",1));if(!it.code.isEmpty())cart.add(it);}}catch(Exception e){}
 }

void setupChannels(){
    NotificationManager nm=getSystemService(NotificationManager.class);
    // Kanał zamówień
    NotificationHelper.prepareChannels();
    NotificationChannel orders=NotificationHelper.buildOrdersChannel(getString(R.string.ch_orders));
    orders.setDescription(getString(R.string.ch_orders_desc));
    NotificationHelper.addChannel(orders);
    // Kanał promocji
    NotificationHelper.prepareChannels();
    NotificationChannel offers=NotificationHelper.buildOffersChannel(getString(R.string.ch_offers));
    offers.setDescription(getString(R.string.ch_offers_desc));
    // Both channels reach the system only here, and only if the manager service is available.
    if(nm!=null){nm.createNotificationChannel(orders);nm.createNotificationChannel(offers);}
    }

}
