package media;

import com.dordeno.mobile.engine.composite.ocv.model.OCVCompositeModel;

import java.util.Comparator;

/**
 * Orders OCV source media by duration, shortest first (images have no duration and come first), so
 * the time a short video can't fill passes on to the longer ones after it.
 */
public class MediaItemComparator implements Comparator<OCVCompositeModel.MediaItemModel> {

    @Override
    public int compare(OCVCompositeModel.MediaItemModel a, OCVCompositeModel.MediaItemModel b) {
        return Integer.compare(a.getDuration(), b.getDuration());
    }
}
