/*
 * Maps a user-segment JSON response with Jackson: a Response holds a list of Segment entries and a
 * separate count, and each Segment holds one integer; unknown properties are ignored at every
 * level.
 */
package com.norralix.android.takeover.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserSegment {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Response {

        @JsonProperty("data")
        private List<Segment> data;

        /**
         * Read from "numberSegments" as sent, not computed from the list size.
         */
        @JsonProperty("numberSegments")
        private int numberOfSegments;

        public List<Segment> getData() { return data; }
        public int getNumberOfSegments() { return numberOfSegments; }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Segment {

        @JsonProperty("segment")
        private int segment;

        public int getSegment() { return segment; }
    }
}
