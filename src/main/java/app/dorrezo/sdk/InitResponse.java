package app.dorrezo.sdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class InitResponse {

  public int duration;
  public int retryInterval;
  public Map<String, Placement> placements;
  public JSONObject mowConfig;
  public Set<String> eventNames;
  public String okId;

  public InitResponse() {}

  public InitResponse(int unused) {}

  /**
   * Throws on empty input or malformed JSON. Placements are keyed by their numeric id as a string,
   * so a repeated id keeps the last entry.
   */
  public static InitResponse parse(String data) throws Exception {
    if (TextUtils.isEmpty(data)) {
      throw new Exception("init response data error.");
    }
    JSONObject jsonObject = new JSONObject(data);

    HashMap<String, Placement> placements = new HashMap<>();

    JSONArray placementsJson = jsonObject.optJSONArray("pls");

    for (int i = 0; placementsJson != null && i < placementsJson.length(); i++) {
      JSONObject placementJson = placementsJson.getJSONObject(i);
      // optInt with a default of 0, so a missing id becomes the key "0".
      String id = String.valueOf(placementJson.optInt("id", 0));
      if (TextUtils.isEmpty(id)) {
        throw new NullPointerException("InitConfigError:PlacementId is null.");
      }

      String link = placementJson.optString("link");
      String click = placementJson.optString("click");
      placementJson.optString("impr");
      String tml = placementJson.optString("tml");
      // fi, fc and fu default to 0 when absent.
      int fi = placementJson.optInt("fi", 0);
      int fc = placementJson.optInt("fc", 0);
      int fu = placementJson.optInt("fu", 0);

      Placement placement = new Placement();
      placement.id = id;
      placement.type = placementJson.optInt("type");
      placement.model = placementJson.optInt("model");
      placement.link = link;
      placement.click = click;
      placement.template = tml;
      placement.firstInterval = fi;
      placement.firstCount = fc;
      placement.unitCap = fu;
      // Only the exact value 1 enables agb; absent or any other number means false.
      placement.agbEnabled = placementJson.optInt("agb", 0) == 1;
      placement.pageType = placementJson.optInt("pt");
      // Stores this array element's own JSON text for later reference.
      placement.rawJson = placementsJson.optString(i);

      placements.put(id, placement);
    }

    JSONArray eventNamesJson = jsonObject.optJSONArray("events");
    // Stays null, not empty, when events is missing or has no entries.
    HashSet<String> eventNames = null;
    if (eventNamesJson != null && eventNamesJson.length() > 0) {
      eventNames = new HashSet<>();
      for (int i = 0, size = eventNamesJson.length(); i < size; i++) {
        eventNames.add(eventNamesJson.optString(i));
      }
    }

    InitResponse initResponse = new InitResponse(0);
    initResponse.duration = jsonObject.optInt("d", 0);
    initResponse.retryInterval = jsonObject.optInt("ri", 0);
    initResponse.okId = jsonObject.optString("okid");
    initResponse.placements = placements;
    initResponse.eventNames = eventNames;
    initResponse.mowConfig = jsonObject.optJSONObject("mow");
    return initResponse;
  }
}
