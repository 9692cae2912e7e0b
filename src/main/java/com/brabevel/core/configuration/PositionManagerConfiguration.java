/*
 * Holds sixty settings that are read from and written to JSON through Gson annotations, where a
 * null field means the value was not supplied. PositionManagerConfigurationInstanceCreator builds
 * a fully populated default object, and merge lays a partial configuration over an existing one
 * field by field. copy duplicates every field reference into a new object. equals and hashCode
 * walk the same fields in the same order through the objects c and d. Any new field has to be
 * added to the declarations, copy, equals, hashCode, merge and the instance creator, or that path
 * will silently leave it out.
 */
package com.brabevel.core.configuration;

import a0.a.a.a.e.c;
import a0.a.a.a.e.d;

import com.google.gson.InstanceCreator;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brabevel.core.fusion.enums.HeadingMode;
import com.brabevel.core.fusion.enums.StepDistanceMode;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Every field type is a boxed number, Boolean, String or enum, and all of these are serializable,
 * so Java serialization needs no custom handling for this class.
 */
public class PositionManagerConfiguration implements Serializable {

    @Expose
    @SerializedName("accuracyMultiplier")
    public Float accuracyMultiplier;

    /**
     * The unit is seconds, as the name says; the instance creator supplies the default.
     */
    @Expose
    @SerializedName("beaconSilenceTimeInSeconds")
    public Float beaconSilenceTimeInSeconds;

    /**
     * One of the six fields that toString prints, under the label "biasPower".
     */
    @Expose
    @SerializedName("biasPower")
    public Float biasPower;

    @Expose
    @SerializedName("calculationTimeStep")
    public Float calculationTimeStep;

    @Expose
    @SerializedName("cellSizeInGridClustering")
    public Float cellSizeInGridClustering;

    /**
     * Printed by toString under the label "Diversity threshold".
     */
    @Expose
    @SerializedName("cloneDiversityThreshold")
    public Integer cloneDiversityThreshold;

    /**
     * The instance creator sets this to 0, not null, so a default object passed to merge
     * overwrites the target's value with 0.
     */
    @Expose
    @SerializedName("compassHeadingWindowSize")
    public Integer compassHeadingWindowSize;

    @Expose
    @SerializedName("headingChangeNoiseSigma")
    public Float headingChangeNoiseSigma;

    @Expose
    @SerializedName("headingDelayWindowSize")
    public Integer headingDelayWindowSize;

    @Expose
    @SerializedName("headingDispersionEnabled")
    public Boolean headingDispersionEnabled;

    @Expose
    @SerializedName("headingDispersionThreshold")
    public Integer headingDispersionThreshold;

    @Expose
    @SerializedName("headingFilterCoefAccel")
    public Float headingFilterCoefAccel;

    @Expose
    @SerializedName("headingFilterCoefMagneto")
    public Float headingFilterCoefMagneto;

    /**
     * Enum-typed and one of only two fields with a setter; HeadingMode values come from the fusion
     * enums package.
     */
    @Expose
    @SerializedName("headingMode")
    public HeadingMode headingMode;

    @Expose
    @SerializedName("headingThrottlingThresholdInDegrees")
    public Float headingThrottlingThresholdInDegrees;

    /**
     * Printed by toString under the label "Kill distance".
     */
    @Expose
    @SerializedName("icCloneKillDistance")
    public Integer icCloneKillDistance;

    @Expose
    @SerializedName("icHeadingConfidenceThreshold")
    public Float icHeadingConfidenceThreshold;

    @Expose
    @SerializedName("icNumClones")
    public Integer icNumClones;

    @Expose
    @SerializedName("inCorrectionPeriod")
    public Integer inCorrectionPeriod;

    @Expose
    @SerializedName("inMeasNoiseSigma")
    public Float inMeasNoiseSigma;

    @Expose
    @SerializedName("inSpeedHeadingFusionEnabled")
    public Boolean inSpeedHeadingFusionEnabled;

    @Expose
    @SerializedName("inSpeedNoiseSigma")
    public Float inSpeedNoiseSigma;

    /**
     * Its getter is getBackgroundPositioningEnabled, without the "is" prefix;
     * isCoreBluetoothEnabled, isEventRecordingEnabled and isGpsEnabled follow the same getter
     * pattern.
     */
    @Expose
    @SerializedName("isBackgroundPositioningEnabled")
    public Boolean isBackgroundPositioningEnabled;

    @Expose
    @SerializedName("isCoreBluetoothEnabled")
    public Boolean isCoreBluetoothEnabled;

    @Expose
    @SerializedName("maSmoothingEnabled")
    public Boolean maSmoothingEnabled;

    @Expose
    @SerializedName("maSmoothingWindowSize")
    public Integer maSmoothingWindowSize;

    @Expose
    @SerializedName("mapFloorChangeEnabled")
    public Boolean mapFloorChangeEnabled;

    /**
     * The only field with an int-taking setter, setMapFloorID, which cannot store null.
     */
    @Expose
    @SerializedName("mapFloorID")
    public Integer mapFloorID;

    @Expose
    @SerializedName("mapMagneticOffset")
    public Float mapMagneticOffset;

    @Expose
    @SerializedName("mapNumFloors")
    public Integer mapNumFloors;

    /**
     * Paired with minAccuracyCircleRadius; nothing in this class checks that the minimum stays at
     * or below the maximum, so any such rule must be enforced where the values are used.
     */
    @Expose
    @SerializedName("maxAccuracyCircleRadius")
    public Integer maxAccuracyCircleRadius;

    /**
     * Paired with minNumberOfClones; as with the radius pair, this class applies no ordering check
     * between the two.
     */
    @Expose
    @SerializedName("maxNumberOfClones")
    public Integer maxNumberOfClones;

    @Expose
    @SerializedName("maxWalkingSpeed")
    public Float maxWalkingSpeed;

    @Expose
    @SerializedName("measNoiseSigma")
    public Float measNoiseSigma;

    @Expose
    @SerializedName("measurementHistoryTimespan")
    public Integer measurementHistoryTimespan;

    @Expose
    @SerializedName("minAccuracyCircleRadius")
    public Integer minAccuracyCircleRadius;

    /**
     * Printed by toString under the label "Min level change time".
     */
    @Expose
    @SerializedName("minLevelChangeTime")
    public Float minLevelChangeTime;

    @Expose
    @SerializedName("minNumberOfClones")
    public Integer minNumberOfClones;

    @Expose
    @SerializedName("movementInfoReportingEnabled")
    public Boolean movementInfoReportingEnabled;

    @Expose
    @SerializedName("numClonesInScope")
    public Integer numClonesInScope;

    @Expose
    @SerializedName("numConcatSamples")
    public Integer numConcatSamples;

    /**
     * Printed by toString under the label "Number of beacons".
     */
    @Expose
    @SerializedName("numberOfNearestBeaconsToUse")
    public Integer numberOfNearestBeaconsToUse;

    @Expose
    @SerializedName("obstacleHandlingEnabled")
    public Boolean obstacleHandlingEnabled;

    /**
     * Printed by toString under the label "Required measurements for reporting".
     */
    @Expose
    @SerializedName("requiredMeasurementsForPositionReporting")
    public Integer requiredMeasurementsForPositionReporting;

    @Expose
    @SerializedName("resetStateAfterIdleTimeout")
    public Float resetStateAfterIdleTimeout;

    @Expose
    @SerializedName("rotationPrecision")
    public Float rotationPrecision;

    @Expose
    @SerializedName("scopeOfClones")
    public Integer scopeOfClones;

    @Expose
    @SerializedName("shouldPositionWithWallAwareness")
    public Boolean shouldPositionWithWallAwareness;

    @Expose
    @SerializedName("speedNoiseSigma")
    public Float speedNoiseSigma;

    /**
     * Enum-typed like headingMode; a null here survives copy and is skipped by merge.
     */
    @Expose
    @SerializedName("stepDistanceMode")
    public StepDistanceMode stepDistanceMode;

    @Expose
    @SerializedName("stepInterval")
    public Float stepInterval;

    /**
     * The only String field, and the only one the instance creator leaves null, so it stays null
     * unless JSON or a merge supplies a value.
     */
    @Expose
    @SerializedName("replayResourceName")
    public String replayResourceName;

    @Expose
    @SerializedName("isEventRecordingEnabled")
    public Boolean isEventRecordingEnabled;

    @Expose
    @SerializedName("shouldResetFusionOnLevelChange")
    public Boolean shouldResetFusionOnLevelChange;

    @Expose
    @SerializedName("isGpsEnabled")
    public Boolean isGpsEnabled;

    /**
     * The unit is seconds, as the name says.
     */
    @Expose
    @SerializedName("gpsTimeAccuracyInSecondsAndroid")
    public Integer gpsTimeAccuracyInSecondsAndroid;

    @Expose
    @SerializedName("gpsLocationAccuracy")
    public Integer gpsLocationAccuracy;

    /**
     * Together with thresholdForLosingPositionInSeconds these are the two threshold fields; copy
     * assigns them last, after typicalLevelHeight.
     */
    @Expose
    @SerializedName("thresholdForFadingPositionInSeconds")
    public Float thresholdForFadingPositionInSeconds;

    @Expose
    @SerializedName("thresholdForLosingPositionInSeconds")
    public Float thresholdForLosingPositionInSeconds;

    /**
     * The last field in declaration order, and the last one compared in equals and hashed in
     * hashCode.
     */
    @Expose
    @SerializedName("typicalLevelHeight")
    public Float typicalLevelHeight;


    /**
     * Leaves every field null, unlike the instance creator. If Gson builds this class without the
     * creator registered, it uses this no-argument constructor, and any key missing from the JSON
     * stays null.
     */
    public PositionManagerConfiguration() {
    }

    /**
     * Builds a new object and assigns each of this object's field references to it. All field
     * types are immutable, so later reassigning a field on either object does not show in the
     * other: for example, setting copy.biasPower to 2.0f leaves the source at 1.8f.
     */
    public PositionManagerConfiguration copy() {
        PositionManagerConfiguration newConfig = new PositionManagerConfiguration();

        newConfig.accuracyMultiplier = this.accuracyMultiplier;
        newConfig.beaconSilenceTimeInSeconds = this.beaconSilenceTimeInSeconds;
        newConfig.biasPower = this.biasPower;
        newConfig.calculationTimeStep = this.calculationTimeStep;
        newConfig.cellSizeInGridClustering = this.cellSizeInGridClustering;
        newConfig.cloneDiversityThreshold = this.cloneDiversityThreshold;
        newConfig.compassHeadingWindowSize = this.compassHeadingWindowSize;
        newConfig.headingChangeNoiseSigma = this.headingChangeNoiseSigma;
        newConfig.headingDelayWindowSize = this.headingDelayWindowSize;
        newConfig.headingDispersionEnabled = this.headingDispersionEnabled;
        newConfig.headingDispersionThreshold = this.headingDispersionThreshold;
        newConfig.headingFilterCoefAccel = this.headingFilterCoefAccel;
        newConfig.headingFilterCoefMagneto = this.headingFilterCoefMagneto;
        newConfig.headingMode = this.headingMode;
        newConfig.headingThrottlingThresholdInDegrees = this.headingThrottlingThresholdInDegrees;
        newConfig.icCloneKillDistance = this.icCloneKillDistance;
        newConfig.icHeadingConfidenceThreshold = this.icHeadingConfidenceThreshold;
        newConfig.icNumClones = this.icNumClones;
        newConfig.inCorrectionPeriod = this.inCorrectionPeriod;
        newConfig.inMeasNoiseSigma = this.inMeasNoiseSigma;
        newConfig.inSpeedHeadingFusionEnabled = this.inSpeedHeadingFusionEnabled;
        newConfig.inSpeedNoiseSigma = this.inSpeedNoiseSigma;
        newConfig.isBackgroundPositioningEnabled = this.isBackgroundPositioningEnabled;
        newConfig.isCoreBluetoothEnabled = this.isCoreBluetoothEnabled;
        newConfig.maSmoothingEnabled = this.maSmoothingEnabled;
        newConfig.maSmoothingWindowSize = this.maSmoothingWindowSize;
        newConfig.mapFloorChangeEnabled = this.mapFloorChangeEnabled;
        newConfig.mapFloorID = this.mapFloorID;
        newConfig.mapMagneticOffset = this.mapMagneticOffset;
        newConfig.mapNumFloors = this.mapNumFloors;
        newConfig.maxAccuracyCircleRadius = this.maxAccuracyCircleRadius;
        newConfig.maxNumberOfClones = this.maxNumberOfClones;
        newConfig.maxWalkingSpeed = this.maxWalkingSpeed;
        newConfig.measNoiseSigma = this.measNoiseSigma;
        newConfig.measurementHistoryTimespan = this.measurementHistoryTimespan;
        newConfig.minAccuracyCircleRadius = this.minAccuracyCircleRadius;
        newConfig.minLevelChangeTime = this.minLevelChangeTime;
        newConfig.minNumberOfClones = this.minNumberOfClones;
        newConfig.movementInfoReportingEnabled = this.movementInfoReportingEnabled;
        newConfig.numClonesInScope = this.numClonesInScope;
        newConfig.numConcatSamples = this.numConcatSamples;
        newConfig.numberOfNearestBeaconsToUse = this.numberOfNearestBeaconsToUse;
        newConfig.obstacleHandlingEnabled = this.obstacleHandlingEnabled;
        newConfig.requiredMeasurementsForPositionReporting = this.requiredMeasurementsForPositionReporting;
        newConfig.resetStateAfterIdleTimeout = this.resetStateAfterIdleTimeout;
        newConfig.rotationPrecision = this.rotationPrecision;
        newConfig.scopeOfClones = this.scopeOfClones;
        newConfig.shouldPositionWithWallAwareness = this.shouldPositionWithWallAwareness;
        newConfig.speedNoiseSigma = this.speedNoiseSigma;
        newConfig.stepDistanceMode = this.stepDistanceMode;
        newConfig.stepInterval = this.stepInterval;
        newConfig.replayResourceName = this.replayResourceName;
        newConfig.isEventRecordingEnabled = this.isEventRecordingEnabled;
        newConfig.shouldResetFusionOnLevelChange = this.shouldResetFusionOnLevelChange;
        newConfig.isGpsEnabled = this.isGpsEnabled;
        newConfig.gpsTimeAccuracyInSecondsAndroid = this.gpsTimeAccuracyInSecondsAndroid;
        newConfig.gpsLocationAccuracy = this.gpsLocationAccuracy;
        newConfig.typicalLevelHeight = this.typicalLevelHeight;

        // These two assignments come after typicalLevelHeight instead of in declaration order;
        // each assignment is independent, so the order has no effect.
        newConfig.thresholdForLosingPositionInSeconds=this.thresholdForLosingPositionInSeconds;
        newConfig.thresholdForFadingPositionInSeconds=this.thresholdForFadingPositionInSeconds;


        return newConfig;
    }

    /**
     * The instanceof test runs first, and it is false for null, so equals(null) returns false
     * without dereferencing anything. Instances of subclasses also pass this test.
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof PositionManagerConfiguration)) {
            return false;
        }
        // The identity shortcut only runs after the type test, and it skips all sixty field
        // comparisons when an object is compared with itself.
        if (obj == this) {
            return true;
        }

        final PositionManagerConfiguration rhs = (PositionManagerConfiguration) obj;
        // Each pair of fields, this object's value and rhs's value, is handed to c.append in
        // declaration order. The method returns c's field a once every pair has been appended, so
        // a field left out of this list plays no part in equality.
        c builder = new c();
        builder.append(this.accuracyMultiplier, rhs.accuracyMultiplier);
        builder.append(this.beaconSilenceTimeInSeconds, rhs.beaconSilenceTimeInSeconds);
        builder.append(this.biasPower, rhs.biasPower);
        builder.append(this.calculationTimeStep, rhs.calculationTimeStep);
        builder.append(this.cellSizeInGridClustering, rhs.cellSizeInGridClustering);
        builder.append(this.cloneDiversityThreshold, rhs.cloneDiversityThreshold);
        builder.append(this.compassHeadingWindowSize, rhs.compassHeadingWindowSize);
        builder.append(this.headingChangeNoiseSigma, rhs.headingChangeNoiseSigma);
        builder.append(this.headingDelayWindowSize, rhs.headingDelayWindowSize);
        builder.append(this.headingDispersionEnabled, rhs.headingDispersionEnabled);
        builder.append(this.headingDispersionThreshold, rhs.headingDispersionThreshold);
        builder.append(this.headingFilterCoefAccel, rhs.headingFilterCoefAccel);
        builder.append(this.headingFilterCoefMagneto, rhs.headingFilterCoefMagneto);
        builder.append(this.headingMode, rhs.headingMode);
        builder.append(this.headingThrottlingThresholdInDegrees, rhs.headingThrottlingThresholdInDegrees);
        builder.append(this.icCloneKillDistance, rhs.icCloneKillDistance);
        builder.append(this.icHeadingConfidenceThreshold, rhs.icHeadingConfidenceThreshold);
        builder.append(this.icNumClones, rhs.icNumClones);
        builder.append(this.inCorrectionPeriod, rhs.inCorrectionPeriod);
        builder.append(this.inMeasNoiseSigma, rhs.inMeasNoiseSigma);
        builder.append(this.inSpeedHeadingFusionEnabled, rhs.inSpeedHeadingFusionEnabled);
        builder.append(this.inSpeedNoiseSigma, rhs.inSpeedNoiseSigma);
        builder.append(this.isBackgroundPositioningEnabled, rhs.isBackgroundPositioningEnabled);
        builder.append(this.isCoreBluetoothEnabled, rhs.isCoreBluetoothEnabled);
        builder.append(this.maSmoothingEnabled, rhs.maSmoothingEnabled);
        builder.append(this.maSmoothingWindowSize, rhs.maSmoothingWindowSize);
        builder.append(this.mapFloorChangeEnabled, rhs.mapFloorChangeEnabled);
        builder.append(this.mapFloorID, rhs.mapFloorID);
        builder.append(this.mapMagneticOffset, rhs.mapMagneticOffset);
        builder.append(this.mapNumFloors, rhs.mapNumFloors);
        builder.append(this.maxAccuracyCircleRadius, rhs.maxAccuracyCircleRadius);
        builder.append(this.maxNumberOfClones, rhs.maxNumberOfClones);
        builder.append(this.maxWalkingSpeed, rhs.maxWalkingSpeed);
        builder.append(this.measNoiseSigma, rhs.measNoiseSigma);
        builder.append(this.measurementHistoryTimespan, rhs.measurementHistoryTimespan);
        builder.append(this.minAccuracyCircleRadius, rhs.minAccuracyCircleRadius);
        builder.append(this.minLevelChangeTime, rhs.minLevelChangeTime);
        builder.append(this.minNumberOfClones, rhs.minNumberOfClones);
        builder.append(this.movementInfoReportingEnabled, rhs.movementInfoReportingEnabled);
        builder.append(this.numClonesInScope, rhs.numClonesInScope);
        builder.append(this.numConcatSamples, rhs.numConcatSamples);
        builder.append(this.numberOfNearestBeaconsToUse, rhs.numberOfNearestBeaconsToUse);
        builder.append(this.obstacleHandlingEnabled, rhs.obstacleHandlingEnabled);
        builder.append(this.requiredMeasurementsForPositionReporting, rhs.requiredMeasurementsForPositionReporting);
        builder.append(this.resetStateAfterIdleTimeout, rhs.resetStateAfterIdleTimeout);
        builder.append(this.rotationPrecision, rhs.rotationPrecision);
        builder.append(this.scopeOfClones, rhs.scopeOfClones);
        builder.append(this.shouldPositionWithWallAwareness, rhs.shouldPositionWithWallAwareness);
        builder.append(this.speedNoiseSigma, rhs.speedNoiseSigma);
        builder.append(this.stepDistanceMode, rhs.stepDistanceMode);
        builder.append(this.stepInterval, rhs.stepInterval);
        builder.append(this.replayResourceName, rhs.replayResourceName);
        builder.append(this.isEventRecordingEnabled, rhs.isEventRecordingEnabled);
        builder.append(this.shouldResetFusionOnLevelChange, rhs.shouldResetFusionOnLevelChange);
        builder.append(this.isGpsEnabled, rhs.isGpsEnabled);
        builder.append(this.gpsTimeAccuracyInSecondsAndroid, rhs.gpsTimeAccuracyInSecondsAndroid);
        builder.append(this.gpsLocationAccuracy, rhs.gpsLocationAccuracy);
        builder.append(this.thresholdForFadingPositionInSeconds, rhs.thresholdForFadingPositionInSeconds);
        builder.append(this.thresholdForLosingPositionInSeconds, rhs.thresholdForLosingPositionInSeconds);
        builder.append(this.typicalLevelHeight, rhs.typicalLevelHeight);
        return builder.a;
    }

    /**
     * The getters return the stored boxed value unchanged, so any of them returns null on an
     * object built with the no-argument constructor; unboxing such a result into a primitive
     * throws NullPointerException.
     */
    public Float getAccuracyMultiplier() {
        return accuracyMultiplier;
    }

    /**
     * The getter name drops the "is" prefix that the field itself carries.
     */
    public Boolean getBackgroundPositioningEnabled() {
        return isBackgroundPositioningEnabled;
    }

    public Float getBeaconSilenceTimeInSeconds() {
        return beaconSilenceTimeInSeconds;
    }

    public Float getBiasPower() {
        return biasPower;
    }

    public Float getCalculationTimeStep() {
        return calculationTimeStep;
    }

    public Float getCellSizeInGridClustering() {
        return cellSizeInGridClustering;
    }

    public Integer getCloneDiversityThreshold() {
        return cloneDiversityThreshold;
    }

    public Integer getCompassHeadingWindowSize() {
        return compassHeadingWindowSize;
    }

    /**
     * Reads isCoreBluetoothEnabled; the getter name again omits "is".
     */
    public Boolean getCoreBluetoothEnabled() {
        return isCoreBluetoothEnabled;
    }

    /**
     * Reads isEventRecordingEnabled.
     */
    public Boolean getEventRecordingEnabled() {
        return isEventRecordingEnabled;
    }

    /**
     * Reads isGpsEnabled.
     */
    public Boolean getGpsEnabled() {
        return isGpsEnabled;
    }

    public Integer getGpsLocationAccuracy() {
        return gpsLocationAccuracy;
    }

    public Integer getGpsTimeAccuracyInSecondsAndroid() {
        return gpsTimeAccuracyInSecondsAndroid;
    }

    public Float getHeadingChangeNoiseSigma() {
        return headingChangeNoiseSigma;
    }

    public Integer getHeadingDelayWindowSize() {
        return headingDelayWindowSize;
    }

    public Boolean getHeadingDispersionEnabled() {
        return headingDispersionEnabled;
    }

    public Integer getHeadingDispersionThreshold() {
        return headingDispersionThreshold;
    }

    public Float getHeadingFilterCoefAccel() {
        return headingFilterCoefAccel;
    }

    public Float getHeadingFilterCoefMagneto() {
        return headingFilterCoefMagneto;
    }

    public HeadingMode getHeadingMode() {
        return headingMode;
    }

    public Float getHeadingThrottlingThresholdInDegrees() {
        return headingThrottlingThresholdInDegrees;
    }

    public Integer getIcCloneKillDistance() {
        return icCloneKillDistance;
    }

    public Float getIcHeadingConfidenceThreshold() {
        return icHeadingConfidenceThreshold;
    }

    public Integer getIcNumClones() {
        return icNumClones;
    }

    public Integer getInCorrectionPeriod() {
        return inCorrectionPeriod;
    }

    public Float getInMeasNoiseSigma() {
        return inMeasNoiseSigma;
    }

    public Boolean getInSpeedHeadingFusionEnabled() {
        return inSpeedHeadingFusionEnabled;
    }

    public Float getInSpeedNoiseSigma() {
        return inSpeedNoiseSigma;
    }

    public Boolean getMaSmoothingEnabled() {
        return maSmoothingEnabled;
    }

    public Integer getMaSmoothingWindowSize() {
        return maSmoothingWindowSize;
    }

    public Boolean getMapFloorChangeEnabled() {
        return mapFloorChangeEnabled;
    }

    public Integer getMapFloorID() {
        return mapFloorID;
    }

    public Float getMapMagneticOffset() {
        return mapMagneticOffset;
    }

    public Integer getMapNumFloors() {
        return mapNumFloors;
    }

    public Integer getMaxAccuracyCircleRadius() {
        return maxAccuracyCircleRadius;
    }

    public Integer getMaxNumberOfClones() {
        return maxNumberOfClones;
    }

    public Float getMaxWalkingSpeed() {
        return maxWalkingSpeed;
    }

    public Float getMeasNoiseSigma() {
        return measNoiseSigma;
    }

    public Integer getMeasurementHistoryTimespan() {
        return measurementHistoryTimespan;
    }

    public Integer getMinAccuracyCircleRadius() {
        return minAccuracyCircleRadius;
    }

    public Float getMinLevelChangeTime() {
        return minLevelChangeTime;
    }

    public Integer getMinNumberOfClones() {
        return minNumberOfClones;
    }

    public Boolean getMovementInfoReportingEnabled() {
        return movementInfoReportingEnabled;
    }

    public Integer getNumClonesInScope() {
        return numClonesInScope;
    }

    public Integer getNumConcatSamples() {
        return numConcatSamples;
    }

    public Integer getNumberOfNearestBeaconsToUse() {
        return numberOfNearestBeaconsToUse;
    }

    public Boolean getObstacleHandlingEnabled() {
        return obstacleHandlingEnabled;
    }

    /**
     * On an object from the instance creator this returns null, because that field is the one
     * default left unset.
     */
    public String getReplayResourceName() {
        return replayResourceName;
    }

    public Integer getRequiredMeasurementsForPositionReporting() {
        return requiredMeasurementsForPositionReporting;
    }

    public Float getResetStateAfterIdleTimeout() {
        return resetStateAfterIdleTimeout;
    }

    public Float getRotationPrecision() {
        return rotationPrecision;
    }

    public Integer getScopeOfClones() {
        return scopeOfClones;
    }

    public Boolean getShouldPositionWithWallAwareness() {
        return shouldPositionWithWallAwareness;
    }

    public Boolean getShouldResetFusionOnLevelChange() {
        return shouldResetFusionOnLevelChange;
    }

    public Float getSpeedNoiseSigma() {
        return speedNoiseSigma;
    }

    public StepDistanceMode getStepDistanceMode() {
        return stepDistanceMode;
    }

    public Float getStepInterval() {
        return stepInterval;
    }

    public Float getThresholdForFadingPositionInSeconds() {
        return thresholdForFadingPositionInSeconds;
    }

    public Float getThresholdForLosingPositionInSeconds() {
        return thresholdForLosingPositionInSeconds;
    }

    public Float getTypicalLevelHeight() {
        return typicalLevelHeight;
    }

    /**
     * Appends the same sixty fields, in the same order as equals, to d and returns d's field b.
     * Keep this list in step with the one in equals, because a field compared there but not hashed
     * here (or the reverse) breaks the pairing between the two methods.
     */
    @Override
    public int hashCode() {
        d builder = new d();
        builder.append(this.accuracyMultiplier);
        builder.append(this.beaconSilenceTimeInSeconds);
        builder.append(this.biasPower);
        builder.append(this.calculationTimeStep);
        builder.append(this.cellSizeInGridClustering);
        builder.append(this.cloneDiversityThreshold);
        builder.append(this.compassHeadingWindowSize);
        builder.append(this.headingChangeNoiseSigma);
        builder.append(this.headingDelayWindowSize);
        builder.append(this.headingDispersionEnabled);
        builder.append(this.headingDispersionThreshold);
        builder.append(this.headingFilterCoefAccel);
        builder.append(this.headingFilterCoefMagneto);
        builder.append(this.headingMode);
        builder.append(this.headingThrottlingThresholdInDegrees);
        builder.append(this.icCloneKillDistance);
        builder.append(this.icHeadingConfidenceThreshold);
        builder.append(this.icNumClones);
        builder.append(this.inCorrectionPeriod);
        builder.append(this.inMeasNoiseSigma);
        builder.append(this.inSpeedHeadingFusionEnabled);
        builder.append(this.inSpeedNoiseSigma);
        builder.append(this.isBackgroundPositioningEnabled);
        builder.append(this.isCoreBluetoothEnabled);
        builder.append(this.maSmoothingEnabled);
        builder.append(this.maSmoothingWindowSize);
        builder.append(this.mapFloorChangeEnabled);
        builder.append(this.mapFloorID);
        builder.append(this.mapMagneticOffset);
        builder.append(this.mapNumFloors);
        builder.append(this.maxAccuracyCircleRadius);
        builder.append(this.maxNumberOfClones);
        builder.append(this.maxWalkingSpeed);
        builder.append(this.measNoiseSigma);
        builder.append(this.measurementHistoryTimespan);
        builder.append(this.minAccuracyCircleRadius);
        builder.append(this.minLevelChangeTime);
        builder.append(this.minNumberOfClones);
        builder.append(this.movementInfoReportingEnabled);
        builder.append(this.numClonesInScope);
        builder.append(this.numConcatSamples);
        builder.append(this.numberOfNearestBeaconsToUse);
        builder.append(this.obstacleHandlingEnabled);
        builder.append(this.requiredMeasurementsForPositionReporting);
        builder.append(this.resetStateAfterIdleTimeout);
        builder.append(this.rotationPrecision);
        builder.append(this.scopeOfClones);
        builder.append(this.shouldPositionWithWallAwareness);
        builder.append(this.speedNoiseSigma);
        builder.append(this.stepDistanceMode);
        builder.append(this.stepInterval);
        builder.append(this.replayResourceName);
        builder.append(this.isEventRecordingEnabled);
        builder.append(this.shouldResetFusionOnLevelChange);
        builder.append(this.isGpsEnabled);
        builder.append(this.gpsTimeAccuracyInSecondsAndroid);
        builder.append(this.gpsLocationAccuracy);
        builder.append(this.thresholdForFadingPositionInSeconds);
        builder.append(this.thresholdForLosingPositionInSeconds);
        builder.append(this.typicalLevelHeight);
        return builder.b;
    }

    // Takes over every value that is set (non-null) in the given configuration.
    public void merge(PositionManagerConfiguration other) {
        // Each line keeps this object's value when other's is null and otherwise takes other's
        // value. For example, with this.biasPower at 1.8, a null other.biasPower leaves 1.8, and
        // an other.biasPower of 2.0 gives 2.0. Only null is skipped, so Boolean false or a numeric
        // 0 in other does overwrite. Merge therefore offers no way to reset a field back to null.
        // A null other throws NullPointerException on this first line, before any field has
        // changed.
        this.accuracyMultiplier = other.accuracyMultiplier == null ? this.accuracyMultiplier : other.accuracyMultiplier;
        this.beaconSilenceTimeInSeconds = other.beaconSilenceTimeInSeconds == null ? this.beaconSilenceTimeInSeconds : other.beaconSilenceTimeInSeconds;
        this.biasPower = other.biasPower == null ? this.biasPower : other.biasPower;
        this.calculationTimeStep = other.calculationTimeStep == null ? this.calculationTimeStep : other.calculationTimeStep;
        this.cellSizeInGridClustering = other.cellSizeInGridClustering == null ? this.cellSizeInGridClustering : other.cellSizeInGridClustering;
        this.cloneDiversityThreshold = other.cloneDiversityThreshold == null ? this.cloneDiversityThreshold : other.cloneDiversityThreshold;
        this.compassHeadingWindowSize = other.compassHeadingWindowSize == null ? this.compassHeadingWindowSize : other.compassHeadingWindowSize;
        this.headingChangeNoiseSigma = other.headingChangeNoiseSigma == null ? this.headingChangeNoiseSigma : other.headingChangeNoiseSigma;
        this.headingDelayWindowSize = other.headingDelayWindowSize == null ? this.headingDelayWindowSize : other.headingDelayWindowSize;
        this.headingDispersionEnabled = other.headingDispersionEnabled == null ? this.headingDispersionEnabled : other.headingDispersionEnabled;
        this.headingDispersionThreshold = other.headingDispersionThreshold == null ? this.headingDispersionThreshold : other.headingDispersionThreshold;
        this.headingFilterCoefAccel = other.headingFilterCoefAccel == null ? this.headingFilterCoefAccel : other.headingFilterCoefAccel;
        this.headingFilterCoefMagneto = other.headingFilterCoefMagneto == null ? this.headingFilterCoefMagneto : other.headingFilterCoefMagneto;
        this.headingMode = other.headingMode == null ? this.headingMode : other.headingMode;
        this.headingThrottlingThresholdInDegrees = other.headingThrottlingThresholdInDegrees == null ? this.headingThrottlingThresholdInDegrees : other.headingThrottlingThresholdInDegrees;
        this.icCloneKillDistance = other.icCloneKillDistance == null ? this.icCloneKillDistance : other.icCloneKillDistance;
        this.icHeadingConfidenceThreshold = other.icHeadingConfidenceThreshold == null ? this.icHeadingConfidenceThreshold : other.icHeadingConfidenceThreshold;
        this.icNumClones = other.icNumClones == null ? this.icNumClones : other.icNumClones;
        this.inCorrectionPeriod = other.inCorrectionPeriod == null ? this.inCorrectionPeriod : other.inCorrectionPeriod;
        this.inMeasNoiseSigma = other.inMeasNoiseSigma == null ? this.inMeasNoiseSigma : other.inMeasNoiseSigma;
        this.inSpeedHeadingFusionEnabled = other.inSpeedHeadingFusionEnabled == null ? this.inSpeedHeadingFusionEnabled : other.inSpeedHeadingFusionEnabled;
        this.inSpeedNoiseSigma = other.inSpeedNoiseSigma == null ? this.inSpeedNoiseSigma : other.inSpeedNoiseSigma;
        this.isBackgroundPositioningEnabled = other.isBackgroundPositioningEnabled == null ? this.isBackgroundPositioningEnabled : other.isBackgroundPositioningEnabled;
        this.isCoreBluetoothEnabled = other.isCoreBluetoothEnabled == null ? this.isCoreBluetoothEnabled : other.isCoreBluetoothEnabled;
        this.maSmoothingEnabled = other.maSmoothingEnabled == null ? this.maSmoothingEnabled : other.maSmoothingEnabled;
        this.maSmoothingWindowSize = other.maSmoothingWindowSize == null ? this.maSmoothingWindowSize : other.maSmoothingWindowSize;
        this.mapFloorChangeEnabled = other.mapFloorChangeEnabled == null ? this.mapFloorChangeEnabled : other.mapFloorChangeEnabled;
        this.mapFloorID = other.mapFloorID == null ? this.mapFloorID : other.mapFloorID;
        this.mapMagneticOffset = other.mapMagneticOffset == null ? this.mapMagneticOffset : other.mapMagneticOffset;
        this.mapNumFloors = other.mapNumFloors == null ? this.mapNumFloors : other.mapNumFloors;
        this.maxAccuracyCircleRadius = other.maxAccuracyCircleRadius == null ? this.maxAccuracyCircleRadius : other.maxAccuracyCircleRadius;
        this.maxNumberOfClones = other.maxNumberOfClones == null ? this.maxNumberOfClones : other.maxNumberOfClones;
        this.maxWalkingSpeed = other.maxWalkingSpeed == null ? this.maxWalkingSpeed : other.maxWalkingSpeed;
        this.measNoiseSigma = other.measNoiseSigma == null ? this.measNoiseSigma : other.measNoiseSigma;
        this.measurementHistoryTimespan = other.measurementHistoryTimespan == null ? this.measurementHistoryTimespan : other.measurementHistoryTimespan;
        this.minAccuracyCircleRadius = other.minAccuracyCircleRadius == null ? this.minAccuracyCircleRadius : other.minAccuracyCircleRadius;
        this.minLevelChangeTime = other.minLevelChangeTime == null ? this.minLevelChangeTime : other.minLevelChangeTime;
        this.minNumberOfClones = other.minNumberOfClones == null ? this.minNumberOfClones : other.minNumberOfClones;
        this.movementInfoReportingEnabled = other.movementInfoReportingEnabled == null ? this.movementInfoReportingEnabled : other.movementInfoReportingEnabled;
        this.numClonesInScope = other.numClonesInScope == null ? this.numClonesInScope : other.numClonesInScope;
        this.numConcatSamples = other.numConcatSamples == null ? this.numConcatSamples : other.numConcatSamples;
        this.numberOfNearestBeaconsToUse = other.numberOfNearestBeaconsToUse == null ? this.numberOfNearestBeaconsToUse : other.numberOfNearestBeaconsToUse;
        this.obstacleHandlingEnabled = other.obstacleHandlingEnabled == null ? this.obstacleHandlingEnabled : other.obstacleHandlingEnabled;
        this.requiredMeasurementsForPositionReporting = other.requiredMeasurementsForPositionReporting == null ? this.requiredMeasurementsForPositionReporting : other.requiredMeasurementsForPositionReporting;
        this.resetStateAfterIdleTimeout = other.resetStateAfterIdleTimeout == null ? this.resetStateAfterIdleTimeout : other.resetStateAfterIdleTimeout;
        this.rotationPrecision = other.rotationPrecision == null ? this.rotationPrecision : other.rotationPrecision;
        this.scopeOfClones = other.scopeOfClones == null ? this.scopeOfClones : other.scopeOfClones;
        this.shouldPositionWithWallAwareness = other.shouldPositionWithWallAwareness == null ? this.shouldPositionWithWallAwareness : other.shouldPositionWithWallAwareness;
        this.speedNoiseSigma = other.speedNoiseSigma == null ? this.speedNoiseSigma : other.speedNoiseSigma;
        this.stepDistanceMode = other.stepDistanceMode == null ? this.stepDistanceMode : other.stepDistanceMode;
        this.stepInterval = other.stepInterval == null ? this.stepInterval : other.stepInterval;
        this.replayResourceName = other.replayResourceName == null ? this.replayResourceName : other.replayResourceName;
        this.isEventRecordingEnabled = other.isEventRecordingEnabled == null ? this.isEventRecordingEnabled : other.isEventRecordingEnabled;
        this.shouldResetFusionOnLevelChange = other.shouldResetFusionOnLevelChange == null ? this.shouldResetFusionOnLevelChange : other.shouldResetFusionOnLevelChange;
        this.isGpsEnabled = other.isGpsEnabled == null ? this.isGpsEnabled : other.isGpsEnabled;
        // gpsLocationAccuracy is merged before gpsTimeAccuracyInSecondsAndroid, the reverse of
        // their declaration order; each line is independent, so the order has no effect.
        this.gpsLocationAccuracy = other.gpsLocationAccuracy == null ? this.gpsLocationAccuracy : other.gpsLocationAccuracy;
        this.gpsTimeAccuracyInSecondsAndroid = other.gpsTimeAccuracyInSecondsAndroid == null ? this.gpsTimeAccuracyInSecondsAndroid : other.gpsTimeAccuracyInSecondsAndroid;
        this.thresholdForFadingPositionInSeconds = other.thresholdForFadingPositionInSeconds == null ? this.thresholdForFadingPositionInSeconds : other.thresholdForFadingPositionInSeconds;
        this.thresholdForLosingPositionInSeconds = other.thresholdForLosingPositionInSeconds == null ? this.thresholdForLosingPositionInSeconds : other.thresholdForLosingPositionInSeconds;
        // Afterwards other is unchanged, and its non-null values are shared by reference with this
        // object; because every field type is immutable, that sharing has no visible effect.
        this.typicalLevelHeight = other.typicalLevelHeight == null ? this.typicalLevelHeight : other.typicalLevelHeight;

    }

    /**
     * Accepts null, which clears the field; a later merge then treats headingMode as unset and
     * keeps the target's value.
     */
    public void setHeadingMode(HeadingMode headingMode) {
        this.headingMode = headingMode;
    }

    /**
     * The int argument is autoboxed, so setMapFloorID(2) stores Integer 2, and this setter can
     * never clear the field to null; clearing requires assigning the public field directly.
     */
    public void setMapFloorID(int id) {
        this.mapFloorID = id;
    }

    @Override
    public String toString() {
        // Prints six of the sixty fields, so two objects with the same text can still differ under
        // equals. For a creator default, the output is "PositionManagerConfiguration || biasPower
        // (1.8) | Number of beacons (4) | Min level change time (3.6) | Required measurements for
        // reporting (10) | Diversity threshold (4) | Kill distance (15)"; an unset field prints as
        // "null".
        return "PositionManagerConfiguration || " +
           "biasPower (" + biasPower + ") | " +
           "Number of beacons (" + numberOfNearestBeaconsToUse + ") | " +
           "Min level change time (" + minLevelChangeTime + ") | " +
           "Required measurements for reporting (" + requiredMeasurementsForPositionReporting + ") | " +
           "Diversity threshold (" + cloneDiversityThreshold + ") | " +
           "Kill distance (" + icCloneKillDistance + ")";
    }

    // Supplies the default values for instances created during deserialization.
    public static class PositionManagerConfigurationInstanceCreator implements InstanceCreator<PositionManagerConfiguration> {
        /**
         * Ignores the type argument and assigns each of the sixty fields, giving every one a
         * non-null value except replayResourceName. When this creator is registered with Gson for
         * this class, Gson starts from the returned object and overwrites only the fields found in
         * the JSON, so keys missing from the input keep these defaults.
         */
        @Override
        public PositionManagerConfiguration createInstance(Type type) {
            // A fresh object is built on each call, so changing one deserialized configuration
            // never alters the defaults handed to the next.
            PositionManagerConfiguration defaultInstance = new PositionManagerConfiguration();
            defaultInstance.isCoreBluetoothEnabled = true;
            defaultInstance.isBackgroundPositioningEnabled = false;
            // Forty seconds, as the field name gives the unit.
            defaultInstance.beaconSilenceTimeInSeconds = 40f;
            defaultInstance.numberOfNearestBeaconsToUse = 4;
            // This default of 10 and numberOfNearestBeaconsToUse of 4 are the values that appear
            // in toString for a default object.
            defaultInstance.requiredMeasurementsForPositionReporting = 10;
            defaultInstance.measurementHistoryTimespan = 8;
            defaultInstance.biasPower = 1.8f;
            defaultInstance.maxWalkingSpeed = 5.0f;
            defaultInstance.minLevelChangeTime = 3.6f;
            defaultInstance.calculationTimeStep = 1.0f;
            defaultInstance.accuracyMultiplier = 1.0f;
            defaultInstance.resetStateAfterIdleTimeout = 5.0f;
            defaultInstance.shouldPositionWithWallAwareness = false;
            // Both enum fields get a concrete constant here, so a default object never has a null
            // headingMode or stepDistanceMode.
            defaultInstance.headingMode = HeadingMode.COMPLEMENTARY_FILTER;
            defaultInstance.inSpeedHeadingFusionEnabled = false;
            defaultInstance.stepDistanceMode = StepDistanceMode.SCARLET2;
            defaultInstance.headingDelayWindowSize = 60;
            defaultInstance.inCorrectionPeriod = 30;
            defaultInstance.inSpeedNoiseSigma = 0.1f;
            defaultInstance.inMeasNoiseSigma = 0.1f;
            // Zero values such as this one and headingFilterCoefMagneto count as set, not missing,
            // so if this default object is ever passed to merge, they overwrite the target.
            defaultInstance.compassHeadingWindowSize = 0;
            defaultInstance.headingFilterCoefAccel = 0.001f;
            defaultInstance.headingFilterCoefMagneto = 0.0f;
            defaultInstance.numConcatSamples = 10;
            defaultInstance.movementInfoReportingEnabled = false;
            defaultInstance.speedNoiseSigma = 0.1f;
            defaultInstance.headingChangeNoiseSigma = 1.0f;
            defaultInstance.measNoiseSigma = 0.8f;
            defaultInstance.maSmoothingEnabled = true;
            defaultInstance.maSmoothingWindowSize = 10;
            defaultInstance.icNumClones = 100;
            defaultInstance.icCloneKillDistance = 15;
            defaultInstance.icHeadingConfidenceThreshold = 0.8f;
            defaultInstance.obstacleHandlingEnabled = true;
            defaultInstance.scopeOfClones = 6;
            defaultInstance.numClonesInScope = 8;
            defaultInstance.headingDispersionEnabled = true;
            defaultInstance.headingDispersionThreshold = 30;
            // The clone bounds default to 3 and 180, and the accuracy circle radius bounds below
            // default to 2 and 6, so the defaults do satisfy minimum at or below maximum.
            defaultInstance.minNumberOfClones = 3;
            defaultInstance.maxNumberOfClones = 180;
            defaultInstance.cellSizeInGridClustering = 0.5f;
            defaultInstance.cloneDiversityThreshold = 4;
            defaultInstance.minAccuracyCircleRadius = 2;
            defaultInstance.maxAccuracyCircleRadius = 6;
            defaultInstance.mapNumFloors = 1;
            defaultInstance.mapFloorID = 0;
            defaultInstance.mapFloorChangeEnabled = true;
            defaultInstance.mapMagneticOffset = 0.0f;
            defaultInstance.rotationPrecision = 4.0f;
            defaultInstance.headingThrottlingThresholdInDegrees = 10.0f;
            defaultInstance.stepInterval = 5.0f;
            // Explicitly null, which keeps the field unset for merge and makes
            // getReplayResourceName return null unless JSON supplies a name.
            defaultInstance.replayResourceName = null;
            defaultInstance.isEventRecordingEnabled = false;
            defaultInstance.shouldResetFusionOnLevelChange = false;
            defaultInstance.isGpsEnabled = false;
            defaultInstance.gpsLocationAccuracy = 25;
            // 1800 seconds works out to 30 minutes.
            defaultInstance.gpsTimeAccuracyInSecondsAndroid = 1800;
            // The losing threshold of 30 seconds sits above the fading threshold of 5 seconds set
            // on the next line.
            defaultInstance.thresholdForLosingPositionInSeconds = 30f;
            defaultInstance.thresholdForFadingPositionInSeconds = 5.0f;
            defaultInstance.typicalLevelHeight = 3.0f;
            // The returned object shares no state with any other call's result, so callers may
            // mutate it freely.
            return defaultInstance;
        }
    }
}
