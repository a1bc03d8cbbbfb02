package app.subtitle;

import com.selterel.mobile.engineapi.api.subtitle.object.SubtitleFObject;

import jallarix.engine.clip.QEffect;

/** Creates cover subtitle objects, new from a template or from an engine effect. */
public interface SubtitleObjectApi {

    SubtitleFObject getSubtitleByPath(String templatePath);

    SubtitleFObject getSubtitleByEffect(QEffect effect, int index);
}
