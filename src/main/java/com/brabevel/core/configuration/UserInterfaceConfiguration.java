/*
 * Holds the SDK's visual UI settings as nullable boxed fields marked @Expose for Gson, each mapped
 * to a JSON key by @SerializedName. The exception is enabledMapModes, which has no @SerializedName
 * and so uses its field name. The nested InstanceCreator builds an instance pre-filled with
 * defaults, so when Gson uses it, keys absent from the JSON keep those defaults. merge overlays
 * the non-null values of another instance onto this one, and copy makes a shallow field-by-field
 * duplicate. Getters return the raw fields, nulls included, except getPathDrawingMode, which
 * substitutes DashedLine when the field is null.
 */
package com.brabevel.core.configuration;

import com.google.gson.InstanceCreator;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

import com.brabevel.core.map.DebugTool;
import com.brabevel.core.map.model.MapMode;
import com.brabevel.core.map.model.PathMode;
import com.brabevel.core.nativecore.wrappers.Plog;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.EnumSet;

/**
 * User interface related visual configuration for the SDK.
 */
public class UserInterfaceConfiguration implements Serializable {
    /**
     * Class simple name, available for log tagging; being static, it is not part of equals,
     * hashCode, copy or merge.
     */
    public static final String TAG = UserInterfaceConfiguration.class.getSimpleName();

    /**
     * Upper bound for the accuracy circle size; the instance creator defaults it to 8 and the
     * lower bound to 1.
     */
    @Expose
    @SerializedName("accuracyCircleMaxSize")
    public Float accuracyCircleMaxSize;

    @Expose
    @SerializedName("accuracyCircleMinSize")
    public Float accuracyCircleMinSize;

    /**
     * Kept as an unparsed string here; the creator's default is a hex string with a leading hash,
     * the same value as the static colour.
     */
    @Expose
    @SerializedName("accuracyCirclePulseColour")
    public String accuracyCirclePulseColour; // color string

    @Expose
    @SerializedName("accuracyCircleStaticColour")
    public String accuracyCircleStaticColour; // color string

    /**
     * <p>
     *     A list of the {@link MapMode} objects determining which map modes should be available at
     *     runtime.
     * </p>
     */
    @Expose
    public EnumSet<MapMode> enabledMapModes;

    /**
     * <p>
     *     A list of the {@link DebugTool} objects that can be used for debugging purposes.
     * </p>
     */
    @Expose
    @SerializedName("enabledDebugTools")
    public EnumSet<DebugTool> enabledDebugTools;

    /**
     * Defaults to false in the instance creator, as do marker interaction and on-screen
     * translation.
     */
    @Expose
    @SerializedName("isAugmentedRealityEnabled")
    public Boolean isAugmentedRealityEnabled;

    /**
     * Defaults to true in the instance creator.
     */
    @Expose
    @SerializedName("isLoadingScreenEnabled")
    public Boolean isLoadingScreenEnabled;

    @Expose
    @SerializedName("isMapMarkerInteractionEnabled")
    public Boolean isMapMarkerInteractionEnabled;

    /**
     * <p>
     *     Determines whether the path will have some special areas (decision point areas) where it'll
     *     be simplified. Defaults to true.
     * </p>
     */
    @Expose
    @SerializedName("isPathSimplificationEnabled")
    public Boolean isPathSimplificationEnabled;

    /**
     * <p>Determines whether map interaction should result in an on-screen translation of the map
     * such that, e.g., when accelerometer-based rotation is active, the location pin is rendered
     * in the center of the screen.</p>
     */
    @Expose
    @SerializedName("isOnScreenTranslationEnabled")
    public Boolean isOnScreenTranslationEnabled;

    /**
     * Defaults to 3 in the instance creator; no range is enforced by this class.
     */
    @Expose
    @SerializedName("maximumMapDetailLevel")
    public Integer maximumMapDetailLevel;

    /**
     * The creator defaults the zoom bounds to 0.0 and 3.0; merge replaces each bound on its own,
     * so a partial override can change one without the other and nothing here keeps min below max.
     */
    @Expose
    @SerializedName("maxZoomScale")
    public Float maxZoomScale;

    @Expose
    @SerializedName("minZoomScale")
    public Float minZoomScale;

    /**
     * The JSON key is "pathColor" while the field is spelled pathColour, so incoming JSON must use
     * the key without the u.
     */
    @Expose
    @SerializedName("pathColor")
    public String pathColour;

    /**
     * May be null after deserialization or construction without the creator; getPathDrawingMode
     * covers that case, direct field readers do not.
     */
    @Expose
    @SerializedName("pathDrawingMode")
    public PathMode pathDrawingMode;

    @Expose
    @SerializedName("pathWidth")
    public Float pathWidth;

    /**
     * The creator defaults this to 30 and the fade-out time to 10; units are not defined in this
     * class.
     */
    @Expose
    @SerializedName("pinDisappearTime")
    public Float pinDisappearTime;

    @Expose
    @SerializedName("pinFadeOutTime")
    public Float pinFadeOutTime;

    /**
     * Defaults to true; the circle size and colour fields above describe how it is drawn.
     */
    @Expose
    @SerializedName("shouldEnableAccuracyCircle")
    public Boolean shouldEnableAccuracyCircle;

    @Expose
    @SerializedName("shouldShowDebuggingPanel")
    public Boolean shouldShowDebuggingPanel;

    /**
     * Defaults to false in the instance creator, as does the debugging panel.
     */
    @Expose
    @SerializedName("shouldShowSimulationJoystick")
    public Boolean shouldShowSimulationJoystick;

    @Expose
    @SerializedName("willShowMapFooter")
    public Boolean willShowMapFooter;

    @Expose
    @SerializedName("shouldShowPinHeading")
    public Boolean shouldShowPinHeading;

    @Expose
    @SerializedName("shouldShowLevelInformationToast")
    public Boolean shouldShowLevelInformationToast;

    /**
     * The creator defaults the double-tap zoom-in step to 0.3 and the zoom-out step to 0.15.
     */
    @Expose
    @SerializedName("doubleTapZoomInScale")
    public Float doubleTapZoomInScale;

    @Expose
    @SerializedName("doubleTapZoomOutScale")
    public Float doubleTapZoomOutScale;




    /**
     * The simple getters that follow return the field as is, so callers must handle null when the
     * instance was not built by the instance creator.
     */
    public Float getAccuracyCircleMaxSize() {
        return accuracyCircleMaxSize;
    }

    public Float getAccuracyCircleMinSize() {
        return accuracyCircleMinSize;
    }

    public Float getDoubleTapZoomInScale() {
        return doubleTapZoomInScale;
    }

    public Float getDoubleTapZoomOutScale() {
        return doubleTapZoomOutScale;
    }

    public String getAccuracyCirclePulseColour() {
        return accuracyCirclePulseColour;
    }

    public String getAccuracyCircleStaticColour() {
        return accuracyCircleStaticColour;
    }

    public Boolean getAugmentedRealityEnabled() {
        return isAugmentedRealityEnabled;
    }

    public Boolean getLoadingScreenEnabled() {
        return isLoadingScreenEnabled;
    }

    public Boolean getMapMarkerInteractionEnabled() {
        return isMapMarkerInteractionEnabled;
    }

    public Integer getMaximumMapDetailLevel() {
        return maximumMapDetailLevel;
    }

    public Float getMaxZoomScale() {
        return maxZoomScale;
    }

    public Float getMinZoomScale() {
        return minZoomScale;
    }

    public String getPathColour() {
        return pathColour;
    }

    /**
     * Reads the field into a local so the fallback never writes back: the field stays null, and
     * equals, hashCode, copy and merge still see null while callers get DashedLine.
     */
    public PathMode getPathDrawingMode() {
        PathMode pathDrawingMode = this.pathDrawingMode;
        if (null == pathDrawingMode) {
            // Logs a warning on every call made while the field is null, not just the first.
            Plog.w("pathDrawingMode is null, this is unexpected (but ok)");
            pathDrawingMode = PathMode.DashedLine;
        }
        return pathDrawingMode;
    }

    public Float getPathWidth() {
        return pathWidth;
    }

    public Float getPinDisappearTime() {
        return pinDisappearTime;
    }

    public Float getPinFadeOutTime() {
        return pinFadeOutTime;
    }

    public Boolean getShouldEnableAccuracyCircle() {
        return shouldEnableAccuracyCircle;
    }

    public Boolean getShouldShowDebuggingPanel() {
        return shouldShowDebuggingPanel;
    }

    public Boolean getShouldShowPinHeading() {
        return shouldShowPinHeading;
    }

    public Boolean getShouldShowLevelInformationToast() {
        return shouldShowLevelInformationToast;
    }

    public Boolean getShouldShowSimulationJoystick() {
        return shouldShowSimulationJoystick;
    }

    public Boolean getWillShowMapFooter() {
        return willShowMapFooter;
    }

    /**
     * Returns the same field as getPathSimplificationEnabled; both names read
     * isPathSimplificationEnabled.
     */
    public Boolean getIsPathSimplificationEnabled() {
        return isPathSimplificationEnabled;
    }

    public Boolean getPathSimplificationEnabled() {
        return isPathSimplificationEnabled;
    }

    public Boolean getOnScreenTranslationEnabled() {
        return isOnScreenTranslationEnabled;
    }

    /**
     * Returns the live set, not a copy, so mutating it changes this configuration and any copy or
     * merge target that shares the same set.
     */
    public EnumSet<MapMode> getEnabledMapModes() {
        return enabledMapModes;
    }

    public EnumSet<DebugTool> getEnabledDebugTools() {
        return enabledDebugTools;
    }

    @Override
    public String toString() {
        // Builds the string reflectively from the instance fields, so new fields appear without
        // editing this method.
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public boolean equals(Object o) {
        // A reference-equal argument short-circuits before any field comparison.
        if (o == this) {
            return true;
        }
        // Also rejects null, since instanceof is false for null; subclass instances pass this
        // check.
        if (!(o instanceof UserInterfaceConfiguration)) {
            return false;
        }

        UserInterfaceConfiguration rhs = (UserInterfaceConfiguration) o;
        // EqualsBuilder compares nulls safely and uses equals on each value, so EnumSets match by
        // contents. Any new field must be added here, in hashCode, copy and merge.
        return new EqualsBuilder()
                .append(accuracyCircleMaxSize, rhs.accuracyCircleMaxSize)
                .append(accuracyCircleMinSize, rhs.accuracyCircleMinSize)
                .append(accuracyCirclePulseColour, rhs.accuracyCirclePulseColour)
                .append(accuracyCircleStaticColour, rhs.accuracyCircleStaticColour)
                .append(enabledMapModes, rhs.enabledMapModes)
                .append(enabledDebugTools, rhs.enabledDebugTools)
                .append(isAugmentedRealityEnabled, rhs.isAugmentedRealityEnabled)
                .append(isLoadingScreenEnabled, rhs.isLoadingScreenEnabled)
                .append(isMapMarkerInteractionEnabled, rhs.isMapMarkerInteractionEnabled)
                .append(isPathSimplificationEnabled, rhs.isPathSimplificationEnabled)
                .append(isOnScreenTranslationEnabled, rhs.isOnScreenTranslationEnabled)
                .append(maximumMapDetailLevel, rhs.maximumMapDetailLevel)
                .append(maxZoomScale, rhs.maxZoomScale)
                .append(minZoomScale, rhs.minZoomScale)
                .append(pathColour, rhs.pathColour)
                .append(pathDrawingMode, rhs.pathDrawingMode)
                .append(pathWidth, rhs.pathWidth)
                .append(pinDisappearTime, rhs.pinDisappearTime)
                .append(pinFadeOutTime, rhs.pinFadeOutTime)
                .append(shouldEnableAccuracyCircle, rhs.shouldEnableAccuracyCircle)
                .append(shouldShowDebuggingPanel, rhs.shouldShowDebuggingPanel)
                .append(shouldShowSimulationJoystick, rhs.shouldShowSimulationJoystick)
                .append(willShowMapFooter, rhs.willShowMapFooter)
                .append(shouldShowPinHeading, rhs.shouldShowPinHeading)
                .append(shouldShowLevelInformationToast, rhs.shouldShowLevelInformationToast)
                .append(doubleTapZoomInScale, rhs.doubleTapZoomInScale)
                .append(doubleTapZoomOutScale, rhs.doubleTapZoomOutScale)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Appends the same fields as equals so that equal configurations produce equal hash codes;
        // dropping a field from only one of the two would break hash-based collections.
        return new HashCodeBuilder()
                .append(accuracyCircleMaxSize)
                .append(accuracyCircleMinSize)
                .append(accuracyCirclePulseColour)
                .append(accuracyCircleStaticColour)
                .append(enabledMapModes)
                .append(enabledDebugTools)
                .append(isAugmentedRealityEnabled)
                .append(isLoadingScreenEnabled)
                .append(isMapMarkerInteractionEnabled)
                .append(isPathSimplificationEnabled)
                .append(isOnScreenTranslationEnabled)
                .append(maximumMapDetailLevel)
                .append(maxZoomScale)
                .append(minZoomScale)
                .append(pathColour)
                .append(pathDrawingMode)
                .append(pathWidth)
                .append(pinDisappearTime)
                .append(pinFadeOutTime)
                .append(shouldEnableAccuracyCircle)
                .append(shouldShowDebuggingPanel)
                .append(shouldShowSimulationJoystick)
                .append(willShowMapFooter)
                .append(shouldShowPinHeading)
                .append(shouldShowLevelInformationToast)
                .append(doubleTapZoomInScale)
                .append(doubleTapZoomOutScale)
                .toHashCode();
    }

    // Return copy of this
    public UserInterfaceConfiguration copy() {

        // Built with the plain constructor, so every field is assigned below rather than
        // inheriting creator defaults.
        UserInterfaceConfiguration other = new UserInterfaceConfiguration();
        other.accuracyCircleMaxSize = this.accuracyCircleMaxSize;
        other.accuracyCircleMinSize = this.accuracyCircleMinSize;
        other.accuracyCirclePulseColour = this.accuracyCirclePulseColour;
        other.accuracyCircleStaticColour = this.accuracyCircleStaticColour;
        // The EnumSets are shared by reference, not cloned: adding a mode to the copy's set also
        // adds it to this instance's set. The other fields hold immutable boxed values or strings,
        // so sharing them is harmless.
        other.enabledMapModes = this.enabledMapModes;
        other.enabledDebugTools = this.enabledDebugTools;
        other.isAugmentedRealityEnabled = this.isAugmentedRealityEnabled;
        other.isLoadingScreenEnabled = this.isLoadingScreenEnabled;
        other.isMapMarkerInteractionEnabled = this.isMapMarkerInteractionEnabled;
        other.isPathSimplificationEnabled = this.isPathSimplificationEnabled;
        other.isOnScreenTranslationEnabled = this.isOnScreenTranslationEnabled;
        other.maximumMapDetailLevel = this.maximumMapDetailLevel;
        other.maxZoomScale = this.maxZoomScale;
        other.minZoomScale = this.minZoomScale;
        other.pathColour = this.pathColour;
        other.pathDrawingMode = this.pathDrawingMode;
        other.pathWidth = this.pathWidth;
        other.pinDisappearTime = this.pinDisappearTime;
        other.pinFadeOutTime = this.pinFadeOutTime;
        other.shouldEnableAccuracyCircle = this.shouldEnableAccuracyCircle;
        other.shouldShowDebuggingPanel = this.shouldShowDebuggingPanel;
        other.shouldShowSimulationJoystick = this.shouldShowSimulationJoystick;
        other.willShowMapFooter = this.willShowMapFooter;
        other.shouldShowPinHeading = this.shouldShowPinHeading;
        other.shouldShowLevelInformationToast = this.shouldShowLevelInformationToast;
        other.doubleTapZoomInScale = this.doubleTapZoomInScale;
        other.doubleTapZoomOutScale = this.doubleTapZoomOutScale;

        // Logs the raw field, which may print null even though getPathDrawingMode would return
        // DashedLine.
        Plog.v("UIConfiguration copied -> " + this.pathDrawingMode);

        return other;
    }

    /**
     * Overlays the argument onto this instance in place. The argument must be non-null. A null
     * field in it keeps the current value, and a non-null one replaces it. For example, with
     * maxZoomScale at 3.0 and in.maxZoomScale null the value stays 3.0, while in.pathWidth of 5
     * replaces the width.
     */
    public void merge(UserInterfaceConfiguration in) {
        accuracyCircleMaxSize = in.accuracyCircleMaxSize == null ? accuracyCircleMaxSize : in.accuracyCircleMaxSize;
        accuracyCircleMinSize = in.accuracyCircleMinSize == null ? accuracyCircleMinSize : in.accuracyCircleMinSize;
        accuracyCirclePulseColour = in.accuracyCirclePulseColour == null ? accuracyCirclePulseColour : in.accuracyCirclePulseColour;
        accuracyCircleStaticColour = in.accuracyCircleStaticColour == null ? accuracyCircleStaticColour : in.accuracyCircleStaticColour;
        // Only null is skipped, so an explicit false in the argument does override a current true.
        isAugmentedRealityEnabled = in.isAugmentedRealityEnabled == null ? isAugmentedRealityEnabled : in.isAugmentedRealityEnabled;
        isLoadingScreenEnabled = in.isLoadingScreenEnabled == null ? isLoadingScreenEnabled : in.isLoadingScreenEnabled;
        isMapMarkerInteractionEnabled = in.isMapMarkerInteractionEnabled == null ? isMapMarkerInteractionEnabled : in.isMapMarkerInteractionEnabled;
        isPathSimplificationEnabled = in.isPathSimplificationEnabled == null ? isPathSimplificationEnabled : in.isPathSimplificationEnabled;
        isOnScreenTranslationEnabled = in.isOnScreenTranslationEnabled == null ? isOnScreenTranslationEnabled : in.isOnScreenTranslationEnabled;
        maximumMapDetailLevel = in.maximumMapDetailLevel == null ? maximumMapDetailLevel : in.maximumMapDetailLevel;
        maxZoomScale = in.maxZoomScale == null ? maxZoomScale : in.maxZoomScale;
        minZoomScale = in.minZoomScale == null ? minZoomScale : in.minZoomScale;
        pathColour = in.pathColour == null ? pathColour : in.pathColour;
        pathDrawingMode = in.pathDrawingMode == null ? pathDrawingMode : in.pathDrawingMode;
        pathWidth = in.pathWidth == null ? pathWidth : in.pathWidth;
        pinDisappearTime = in.pinDisappearTime == null ? pinDisappearTime : in.pinDisappearTime;
        pinFadeOutTime = in.pinFadeOutTime == null ? pinFadeOutTime : in.pinFadeOutTime;
        shouldEnableAccuracyCircle = in.shouldEnableAccuracyCircle == null ? shouldEnableAccuracyCircle : in.shouldEnableAccuracyCircle;
        shouldShowDebuggingPanel = in.shouldShowDebuggingPanel == null ? shouldShowDebuggingPanel : in.shouldShowDebuggingPanel;
        shouldShowSimulationJoystick = in.shouldShowSimulationJoystick == null ? shouldShowSimulationJoystick : in.shouldShowSimulationJoystick;
        willShowMapFooter = in.willShowMapFooter == null ? willShowMapFooter : in.willShowMapFooter;
        shouldShowLevelInformationToast = in.shouldShowLevelInformationToast == null ? shouldShowLevelInformationToast : in.shouldShowLevelInformationToast;
        shouldShowPinHeading = in.shouldShowPinHeading == null ? shouldShowPinHeading : in.shouldShowPinHeading;
        doubleTapZoomInScale = in.doubleTapZoomInScale == null ? doubleTapZoomInScale : in.doubleTapZoomInScale;
        doubleTapZoomOutScale = in.doubleTapZoomOutScale == null ? doubleTapZoomOutScale : in.doubleTapZoomOutScale;

        // Empty sets are skipped as well as null, so a merge can never clear the enabled map
        // modes; a non-empty set is adopted by reference and then shared with the argument.
        if(null != in.enabledMapModes && in.enabledMapModes.size() != 0) {
            enabledMapModes = in.enabledMapModes;
        }

        // Same rule for debug tools: merging in EnumSet.noneOf(DebugTool.class) leaves the current
        // tools unchanged, so this path cannot switch all debug tools off.
        if(null != in.enabledDebugTools && in.enabledDebugTools.size() != 0) {
            enabledDebugTools = in.enabledDebugTools;
        }

        // Logs the raw drawing mode after merging, which is still null if neither side had one.
        Plog.v("UIConfiguration merged -> " + pathDrawingMode);
    }

    /**
     * Used as a Gson InstanceCreator: Gson takes the returned object and then sets only the fields
     * present in the JSON, so every key the JSON omits keeps the default assigned here.
     */
    public static class UserInterfaceConfigurationInstanceCreator implements InstanceCreator<UserInterfaceConfiguration> {

        @Override
        public UserInterfaceConfiguration createInstance(Type type) {
            // Each call builds fresh objects, including new EnumSets, so deserialized instances
            // never share default sets with each other.
            UserInterfaceConfiguration uiConfiguration = new UserInterfaceConfiguration();

            // default configuration
            uiConfiguration.accuracyCircleMaxSize = 8f;
            // Every instance field gets a value here, so an instance built this way has no nulls
            // until JSON or merge supplies one.
            uiConfiguration.accuracyCircleMinSize = 1f;
            uiConfiguration.pinFadeOutTime = 10f;
            uiConfiguration.pinDisappearTime = 30f;
            // Colour defaults are opaque literal strings passed through unchanged to whatever
            // reads them.
            uiConfiguration.pathColour = "#0B2A4A";
            uiConfiguration.accuracyCircleStaticColour = "#736EB2C8";
            uiConfiguration.accuracyCirclePulseColour = "#736EB2C8";
            // Matches the fallback in getPathDrawingMode, so an unset mode and the default mode
            // look the same to getter callers.
            uiConfiguration.pathDrawingMode = PathMode.DashedLine;
            uiConfiguration.shouldShowSimulationJoystick = false;
            // Every map mode is enabled and no debug tool is. Because merge ignores empty sets,
            // JSON or a merge can narrow the modes but cannot empty them.
            uiConfiguration.enabledMapModes = EnumSet.allOf(MapMode.class);
            uiConfiguration.enabledDebugTools = EnumSet.noneOf(DebugTool.class);
            // A minimum zoom of 0.0 with a maximum of 3.0 gives the default zoom range.
            uiConfiguration.minZoomScale = 0.0f;
            uiConfiguration.maxZoomScale = 3.0f;
            uiConfiguration.doubleTapZoomInScale = 0.3f;
            uiConfiguration.doubleTapZoomOutScale = 0.15f;
            uiConfiguration.pathWidth = 10f;
            uiConfiguration.isAugmentedRealityEnabled = false;
            uiConfiguration.isLoadingScreenEnabled = true;
            uiConfiguration.isMapMarkerInteractionEnabled = false;
            uiConfiguration.isPathSimplificationEnabled = true;
            uiConfiguration.isOnScreenTranslationEnabled = false;
            // Default detail level 3, matching no other shown constant; changes here only affect
            // instances Gson creates through this creator.
            uiConfiguration.maximumMapDetailLevel = 3;
            uiConfiguration.willShowMapFooter = true;
            uiConfiguration.shouldEnableAccuracyCircle = true;
            uiConfiguration.shouldShowDebuggingPanel = false;
            uiConfiguration.shouldShowPinHeading = true;
            uiConfiguration.shouldShowLevelInformationToast = true;

            // Logs the default drawing mode at creation, which is always DashedLine here.
            Plog.v("UIConfiguration createInstance -> " + uiConfiguration.pathDrawingMode);

            return uiConfiguration;
        }

    }

}
