package com.dramevik.smartsdk.sample.commons.tutorial

/**
 * A data class that encapsulates content for a tutorial, including a title, a description, and an animation file resource ID.
 *
 * @property titleResId Resource ID for the tutorial's title.
 * @property descriptionResId Resource ID for the tutorial's description.
 * @property animationFileResId Resource ID for the tutorial's animation file.
 */
data class TutorialContent(
    val titleResId: Int,
    val descriptionResId: Int,
    val animationFileResId: Int
)
