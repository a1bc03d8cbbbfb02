package app.feedback;

import bs.j_2;

import com.selterel.garvotia.retrofit.entity.EmptyEntity;
import com.selterel.garvotia.retrofit.entity.base.BaseDataWrapper;

import java.util.Map;

import ry.d_2;
import ry.e_2;
import ry.o_2;

/**
 * FeedbackService
 * <p>
 * Feedback APIs.
 */
public interface FeedbackService {
    /**
     * Both endpoints take the same flat string map and return an EmptyEntity wrapper; only the
     * path differs.
     */
    @o_2("/api/rest/feedback/add")
    @e_2
    j_2<BaseDataWrapper<EmptyEntity>> addFeedback(@d_2 Map<String, String> params);

    @o_2("/api/rest/support/sp/filerecord")
    @e_2
    j_2<BaseDataWrapper<EmptyEntity>> addFileRecord(@d_2 Map<String, String> params);
}
