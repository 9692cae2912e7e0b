/*
 * Jackson wrapper whose "json" property holds the root rich-content node, possibly null.
 */
package com.norralix.android.utils.richcontent.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RichContent(@JsonProperty("json") val json: RichContentData?)
