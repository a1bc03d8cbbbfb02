/*
 * Nests a resolved child VAST tree into its parent. The parent's wrapper ad is rebuilt with a
 * wrapper that holds the child tree, and a lazily mapped list swaps that ad for the rebuilt one
 * while leaving other ads as they are. The parent tree must contain the wrapper's ad, or an
 * IllegalArgumentException is thrown.
 */
package app.vast;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.VastTree;
import com.smaato.sdk.video.vast.model.Wrapper;

import java.util.List;

final class AdMergeUtils {
    public static Ad replaceAdIfMatch(Ad ad, Ad ad2, Ad ad3) {
        // Compares with ==, not equals, so only the identical instance is replaced.
        return ad3 == ad ? ad2 : ad3;
    }

    @NonNull
    static VastTree mergeWithParents(@NonNull VastTree childModel, @NonNull VastTree parentModel, @NonNull AdContainer<Wrapper> parentWrapperContainer) {
        if (!parentModel.ads.contains(parentWrapperContainer.ad)) {
            throw new IllegalArgumentException("parentVastTree parameter should contains same ad that passed in parentWrapperContainer. Wrong argument passed for WrapperMergeUtilsTest::mergeParsedResultWithParents");
        }
        Ad parentWrapperAd = parentWrapperContainer.ad;
        Ad newAd = parentWrapperContainer.ad.newBuilder().setWrapper(parentWrapperContainer.model.newBuilder().setVastTree(childModel).build()).build();
        List ads = Lists.mapLazy(parentModel.ads, new AdReplacer(parentWrapperAd, newAd));
        return parentModel.newBuilder().setAds(ads).build();
    }
}
