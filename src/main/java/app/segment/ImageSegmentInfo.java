/*
 * Collects one image's segmentation outputs: target paths, groups of mask paths, an order number,
 * and head records grouped by integer index. Entries are appended in call order, and the lists are
 * returned directly, so callers share them.
 */
package app.segment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageSegmentInfo {

    public List<String> targetPaths = new ArrayList<>();
    public List<List<String>> maskPathGroups = new ArrayList<>();
    public int imageOrder;

    public HashMap<Integer,List<ImageHeadInfo>> headInfoByIndex = new HashMap<>();
    public ImageSegmentInfo() {
    }

    public void addTargetPath(String targetPath) {
        this.targetPaths.add(targetPath);
    }

    /**
     * Creates the list the first time an index is used. Duplicates are kept.
     */
    public void addHeadInfo(int index, ImageHeadInfo sourceHeadInfo){
        if(headInfoByIndex.containsKey(index) == false){
            headInfoByIndex.put(index, new ArrayList<ImageHeadInfo>());
        }

        headInfoByIndex.get(index).add(sourceHeadInfo);
    }



    public void addMaskPaths(List<String> maskPaths) {
        this.maskPathGroups.add(maskPaths);
    }

    public List<String> getTargetPaths() {
        return targetPaths;
    }

    /**
     * For an unknown index, returns a new empty list that is not stored, so adding to it registers
     * nothing.
     */
    public List<ImageHeadInfo> getHeadInfos(int headIndex){
        if(headInfoByIndex.containsKey(headIndex)){
            return headInfoByIndex.get(headIndex);
        }
        else{
            return new ArrayList<ImageHeadInfo>();
        }
    }

    public int getImageOrder() {
        return imageOrder;
    }

    public List<List<String>> getMaskPathGroups() {
        return maskPathGroups;
    }

    public void setImageOrder(int imageOrder) {
        this.imageOrder = imageOrder;
    }

}
