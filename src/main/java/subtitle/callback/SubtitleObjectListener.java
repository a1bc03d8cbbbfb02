/*
 * Callback that receives two FakeObject instances as a pair.
 */
package subtitle.callback;

import com.selterel.mobile.engineapi.api.subtitle.object.FakeObject;

public interface SubtitleObjectListener {

    void onObjectPair(FakeObject fakeObject1, FakeObject fakeObject2);
}
