package com.brabevel.core.poi.models;

import com.brabevel.core.dataaccess.models.poi.Poi;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.utils.StringUtil;

import java.util.List;

/**
 * This class will handle all PoiGroup related logic
 */
public class PoiGroup {

    public final String TAG = PoiGroup.class.getSimpleName();

    public List<Poi> poiList;

    public String type;
    public String name;
    public String searchName;
    public String description;

    public PoiGroup(List<Poi> poiList){
        this.poiList = poiList;
        initializeFields();
    }

    /**
     * All four fields come from the first POI only, so the others are expected to share them. With
     * an empty list the fields stay null. A null list throws NullPointerException here.
     */
    private void initializeFields(){
        if(poiList.isEmpty()){
            Plog.v("Poi list is null or empty. Cannot initialize name and type.");
            return;
        }
        Poi tempPoi = poiList.get(0);
        this.name = tempPoi.getName();
        this.type = tempPoi.getType();
        this.searchName = tempPoi.getSearchName();
        this.description = tempPoi.getDescription();
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getSearchName() {
        return searchName;
    }

    public String getDescription(){
        return this.description;
    }
    /**
     * Creates a key from the normalized searchName and type, so that any equal searchName-type pair maps to the same key.
     * @return the key for this group
     */
    public String getKeyForGroup(){
        // Must stay in step with the key built in PoiContainer(Poi), or a single POI and its group
        // would no longer match.
        String key;
        key = StringUtil.removeSpaceDashUnderScoreAndUncapitalize(getSearchName());
        key += "\t"+StringUtil.removeSpaceDashUnderScoreAndUncapitalize(getType());
        return key;
    }
}
