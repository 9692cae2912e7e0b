/*
 * Holds points of interest both grouped under string keys and as one flat list, and converts the
 * grouped map into PoiGroup objects. The no-argument constructor leaves both collections null. The
 * map-only, PoiGroup and single-Poi constructors fill the map and then flatten it into the flat
 * list, following the map's insertion order. A key built from a single Poi has the same form as
 * PoiGroup.getKeyForGroup (normalized searchName, a tab, normalized type).
 */
package com.brabevel.core.poi.models;

import com.brabevel.core.dataaccess.models.poi.Poi;
import com.brabevel.core.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class will handle all PoiContainer related logic
 */
public class PoiContainer {

    public final String TAG = PoiContainer.class.getSimpleName();

    /**
     * Insertion-ordered, so the flat list and getPoiGroupList follow the order in which groups
     * were added.
     */
    public LinkedHashMap<String,List<Poi>> containedGroupedPois;
    public List<Poi> containedSinglePois;

    public PoiContainer(){

    }

    //primary constructor should run this logic
    public PoiContainer(LinkedHashMap<String, List<Poi>> containedGroupedPois){
        this.containedGroupedPois = containedGroupedPois;
        this.initialize();
    }

    /**
     * Needs a non-null map, since values() is called on it. The elements are copied into a new
     * list, so adding to the map's lists later does not change the flat list.
     */
    private void initialize(){
        this.containedSinglePois = new ArrayList<>();
        //flatten the grouped lists into single pois
        for (List<Poi> poiListValues : containedGroupedPois.values()){
            containedSinglePois.addAll(poiListValues);
        }
    }

    /**
     * Stores both arguments as given and does not check that the list matches the map.
     */
    public PoiContainer(LinkedHashMap<String, List<Poi>> containedGroupedPois, List<Poi> containedSinglePois){
        this.containedGroupedPois = containedGroupedPois;
        this.containedSinglePois = containedSinglePois;
    }

    public PoiContainer copy(){
        //shallow copy sharing the same map and list
        return new PoiContainer(this.containedGroupedPois, this.containedSinglePois);
    }

    public PoiContainer(PoiGroup containedGroup){
        List<Poi> poisInTheGroup = containedGroup.getPoiList();

        containedGroupedPois = new LinkedHashMap<>();
        containedGroupedPois.put(containedGroup.getKeyForGroup(), poisInTheGroup);
        this.initialize();
    }

    public PoiContainer(Poi containedPoi){
        ArrayList<Poi> poisInList = new ArrayList<>();
        poisInList.add(containedPoi);
        String groupingKey;
        groupingKey = StringUtil.removeSpaceDashUnderScoreAndUncapitalize(containedPoi.getSearchName());
        groupingKey += "\t"+StringUtil.removeSpaceDashUnderScoreAndUncapitalize(containedPoi.getType());

        containedGroupedPois = new LinkedHashMap<>();
        containedGroupedPois.put(groupingKey, poisInList);
        this.initialize();
    }

    /**
     * Builds new PoiGroup objects on every call and drops the keys. Each group takes its name,
     * type and description from its first Poi.
     */
    public List<PoiGroup> getPoiGroupList(){
        List<PoiGroup> poiGroups = new ArrayList<>();
        for (Map.Entry<String, List<Poi>> poiListEntry : this.containedGroupedPois.entrySet()){
            List<Poi> poiList = poiListEntry.getValue();
            poiGroups.add(new PoiGroup(poiList));
        }
        return poiGroups;
    }

    /**
     * The no-argument constructor leaves the flat list null. In that case a new empty list is
     * returned and is not stored.
     */
    public List<Poi> getPoiList(){
        if(this.containedSinglePois == null){
            return new ArrayList<>();
        }else {
            return this.containedSinglePois;
        }
    }

    /**
     * False for the null map left by the no-argument constructor and for an empty map.
     */
    public boolean isContainerValid(){
        return this.containedGroupedPois != null && !this.containedGroupedPois.isEmpty();
    }

}
