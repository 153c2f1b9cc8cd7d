// Stand-in for the coral (shanhu) ad engine's ad.core.AdControl: the served models, their JSON and their drawing.
package ad.core;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqpim.discovery.AdDisplayModel;

import org.json.JSONArray;

import java.util.List;

public class AdControl implements AdResponse {
    public final List<AdDisplayModel> models;
    private final AdListener listener;

    public AdControl(List<AdDisplayModel> models, AdListener listener) {
        this.models = models;
        this.listener = listener;
    }

    /** The served ads as the engine's JSON: the list of their keys. */
    public String getJson() {
        JSONArray keys = new JSONArray();
        for (AdDisplayModel m : models) keys.put(m.d);
        return keys.toString();
    }

    /** Draws the ad as a view in the group: that is its exposure; a tap on it is its click. */
    public void renderAd(ViewGroup group, AdDisplayModel model) {
        View view = new View(group.getContext());
        view.setOnClickListener(v -> listener.onAdClicked(model));
        group.addView(view);
        listener.onAdExposed(model);
    }
}
