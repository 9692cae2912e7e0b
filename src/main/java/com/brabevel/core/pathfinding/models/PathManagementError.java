package com.brabevel.core.pathfinding.models;

/**
 * POJO class for any path management related error to be reported to other modules.
 */
public class PathManagementError {
	
	public String errorMessage;
	public Type errorType;
	
	public PathManagementError(Type errorType, String errorMessage) {
		this.errorMessage = errorMessage;
		this.errorType = errorType;
	}
	
	/**
	 * Specific to the causation of the error.
	 */
	public enum Type{
		PATH_CALCULATION_FAILED, 
		PATH_UPDATE_FAILED, 
		NO_DESTINATION_SELECTED, 
		NO_POSITION_CALCULATED
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public Type getErrorType() {
		return errorType;
	}
	
	/**
	 * If the specific error occurred will lead to the stop of path finding.
	 * @return boolean proving the severity of the error type encountered.
	 */
	public boolean shouldAbortPathFinding(){
		// Only a missing destination or a failed path calculation stops path finding; update
		// failures and a missing position are treated as recoverable. A null errorType throws
		// NullPointerException at this switch.
		switch(this.getErrorType()){
			case NO_DESTINATION_SELECTED:
			case PATH_CALCULATION_FAILED:
				return true;
			default:
				return false;
		}
	}

}
