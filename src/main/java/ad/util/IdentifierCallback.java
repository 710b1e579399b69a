/*
 * Receives three device identifiers through a listener callback and records them. OnSupport reads
 * the OAID, VAID and AAID from the supplier and passes them to reportIdentifiers. It then stores
 * each non-empty identifier through the shared PreferenceStore, and any exception from either step
 * is logged and swallowed.
 */
package ad.util;

import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.welsatro.ad.WelsatroAdSdk;
import com.welsatro.ad.log.AdLogger;

import org.json.JSONObject;

public final class IdentifierCallback implements IIdentifierListener {
    @Override
    public void OnSupport(boolean idSupport, IdSupplier supplier) {
        if (supplier == null) {
            AdLogger.debug("llllll","_supplier == null");
            return;
        }
        String oaid = supplier.getOAID();
        String vaid = supplier.getVAID();
        String aaid = supplier.getAAID();
        AdLogger.debug("llllll","oaid:"+oaid+",vaid:"+vaid+",aaid:"+aaid);
        try {
            // reportIdentifiers runs first, and both calls share one try, so an exception from it
            // skips the saving.
            reportIdentifiers(oaid, vaid, aaid, false);
            saveIdentifiers(oaid, vaid, aaid);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("llllll",e.getMessage());
        }
    }

    /**
     * Each non-empty identifier is written under its own key with its own commit. An empty or null
     * identifier leaves any value already stored for its key unchanged.
     */
    public static void saveIdentifiers(String oaid, String vaid, String aaid) {
        if(!TextUtils.isEmpty(oaid)) {
            PreferenceStore store = PreferenceStore.getInstance(WelsatroAdSdk.getAppContext());
            store.editor.putString("http_request_oaid", oaid);
            store.editor.commit();
        }
        if(!TextUtils.isEmpty(vaid)) {
            PreferenceStore store = PreferenceStore.getInstance(WelsatroAdSdk.getAppContext());
            store.editor.putString("http_request_vaid", vaid);
            store.editor.commit();
        }
        if(!TextUtils.isEmpty(aaid)) {
            PreferenceStore store = PreferenceStore.getInstance(WelsatroAdSdk.getAppContext());
            store.editor.putString("http_request_aaid", aaid);
            store.editor.commit();
        }
    }

    public static void reportIdentifiers(String oaid, String vaid, String aaid, boolean allIn) {
        try {
            boolean isTrue = false;
            // allIn sets the gate. When true, the method continues only if all three identifiers
            // are non-empty; when false, it continues if at least one is. For example, with oaid
            // set and vaid and aaid empty, false continues and true returns.
            if(allIn) {
                isTrue = TextUtils.isEmpty(oaid) || TextUtils.isEmpty(vaid) || TextUtils.isEmpty(aaid);
            } else {
                isTrue = TextUtils.isEmpty(oaid) && TextUtils.isEmpty(vaid) && TextUtils.isEmpty(aaid);
            }
            if(isTrue) {
                return;
            }
            // Only non-empty identifiers are added, so in that example the object holds just oaid.
            JSONObject params = new JSONObject();
            if (!TextUtils.isEmpty(oaid)) {
                params.put("oaid", oaid);
            }
            if (!TextUtils.isEmpty(vaid)) {
                params.put("vaid", vaid);
            }
            if (!TextUtils.isEmpty(aaid)) {
                params.put("aaid", aaid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
