/*
 * A concrete list type of FeedbackReason, so Jackson can bind a JSON array without extra type
 * information.
 */
package com.norralix.android.profile.model

import java.util.ArrayList

class FeedbackReasons : ArrayList<FeedbackReason>()
