// Stand-in for the coral (shanhu) ad engine's response parser.
package shanhuAD;

import com.tencent.qqpim.discovery.AdDisplayModel;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import ad.core.AdControl;
import ad.core.AdResponse;

public final class AdModelParser {
    /** Reads the ad keys of the response JSON into the list. */
    public static void parseInto(String json, List<String> keys) {
        try {
            JSONArray array = new JSONArray(json);
            keys.clear();
            for (int i = 0; i < array.length(); i++) keys.add(array.optString(i));
        } catch (JSONException e) {
            keys.clear();
        }
    }

    /** The first model served, skipping third-party ones unless they are wanted; null if none. */
    public static AdDisplayModel parseModel(AdResponse response, boolean thirdPartyToo) {
        for (AdDisplayModel m : parse(response)) {
            if (thirdPartyToo || !m.a) return m;
        }
        return null;
    }

    public static List<AdDisplayModel> parseModels(AdResponse response) {
        return parse(response);
    }

    public static List<AdDisplayModel> parse(AdResponse response) {
        return new ArrayList<>(((AdControl) response).models);
    }
}
