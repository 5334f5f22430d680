/*
 * Records which detection types, MRZ and PDF417, were found on each document side and scores them
 * against configured rules. configure sets the allowed types, the per-side rules and the ESF
 * flags. markMrzFound and markPdf417Found set flags for the side in progress, and advanceStage
 * copies those flags into that side's list and clears them. Stage 1 is the first side and stage 2
 * the second. reset empties the lists and returns to stage 1 but keeps the configured rules.
 */
package com.dramevik.mscprovider

import com.dramevik.capture.document.wrapper.DetectorType
import com.dramevik.capture.document.wrapper.DocumentCaptureConfiguration

internal class CaptureStageTracker {
	private var stage = 1

	private var mrzScanned = false
	private var pdf417Scanned = false

	private val firstSideDetected = mutableListOf<DetectionType>()
	private val secondSideDetected = mutableListOf<DetectionType>()

	private var allowedTypes: List<DetectionType>? = null
	private var firstSideRules: CaptureSideRules? = null
	private var secondSideRules: CaptureSideRules? = null

	private var esfEnabledFirstSide = false
	private var esfEnabledSecondSide = false

	/**
	 * A null mandatory or optional list stays null, meaning no requirement; non-null lists lose
	 * NONE and OCR.
	 */
	private fun toSideRules(rules: DocumentRules): CaptureSideRules =
			CaptureSideRules(
					rules.mandatory?.filterSupportedTypes(),
					rules.optional?.filterSupportedTypes()
			)

	// 3: allowed types found on both sides (or second side's detections all found on the first),
	// 2: mandatory rules of both sides and allowed types met, 1: otherwise
	fun evaluate(): Int {
		// Example: allowed [MRZ] with first side [MRZ, PDF417] and second side [MRZ] gives 3
		// through the first test. With allowed null, second side [PDF417] and first side [MRZ,
		// PDF417] also gives 3. An empty second side never passes the second test.
		if (allowedTypes?.let { secondSideDetected.containsAll(it) && firstSideDetected.containsAll(it) } == true
				|| secondSideDetected.isNotEmpty() && firstSideDetected.containsAll(secondSideDetected))
		{
			return 3
		}
		// A null mandatory list counts as met, so a document with no second-side rules passes that
		// part.
		if (firstSideRules?.mandatory.matchesAll(firstSideDetected)
				&& secondSideRules?.mandatory.matchesAll(secondSideDetected)
				&& allowedTypesMatched())
		{
			return 2
		}
		return 1
	}

	fun advanceStage() {
		when (stage) {
			1 -> {
				// Stage 1 runs only once, so each type is added to the first side at most once.
				if (mrzScanned) firstSideDetected.add(DetectionType.MRZ)
				if (pdf417Scanned) firstSideDetected.add(DetectionType.PDF417)
				// Stage goes from 1 to 2 only; later calls stay in stage 2 and can add the same
				// type to the second side again, which containsAll ignores.
				stage++
			}
			2 -> {
				if (mrzScanned) secondSideDetected.add(DetectionType.MRZ)
				if (pdf417Scanned) secondSideDetected.add(DetectionType.PDF417)
			}
		}
		// The flags are cleared after every advance, so a finding counts only for the side being
		// captured when it was flagged.
		mrzScanned = false
		pdf417Scanned = false
	}

	private fun List<DetectionType>.filterSupportedTypes(): List<DetectionType> {
		val filtered = mutableListOf<DetectionType>()
		for (type in this) {
			if (type != DetectionType.NONE && type != DetectionType.OCR) {
				filtered.add(type)
			}
		}
		return filtered
	}

	/**
	 * Passes when either side alone contains every allowed type, or when no allowed list is set.
	 */
	private fun allowedTypesMatched(): Boolean {
        val allowed = allowedTypes
		if (allowed != null) {
            val firstMatched = allowed.matchesAll(firstSideDetected)
            val secondMatched = allowed.matchesAll(secondSideDetected)
			if (!firstMatched && !secondMatched) return false
		}
		return true
	}

	private fun isDetectorEnabled(type: DetectorType): Boolean =
			when (type) {
				DetectorType.MANDATORY, DetectorType.OPTIONAL -> true
				DetectorType.DISABLED -> false
			}

	/**
	 * A null receiver means no requirement and yields true; an empty list also yields true through
	 * containsAll.
	 */
	private fun List<DetectionType>?.matchesAll(detected: List<DetectionType>): Boolean = this?.let { detected.containsAll(it) }
			?: true

	private fun List<DetectionType>?.intersectTypes(detected: List<DetectionType>): List<DetectionType>? {
		// Returns null rather than an empty list when nothing overlaps or the receiver is null.
		return this?.intersect(detected)?.toList()?.takeUnless { it.isEmpty() }
	}

	/**
	 * docSideRules must have at least one entry because index 0 is read unconditionally. With a
	 * single entry, the second-side rules and the second-side ESF flag keep whatever values they
	 * held before.
	 */
	fun configure(allowed: List<DetectionType>?, docSideRules: List<DocumentRules>, documentConfiguration: DocumentCaptureConfiguration) {
		allowedTypes = allowed?.filterSupportedTypes()
		firstSideRules = toSideRules(docSideRules[0])
		esfEnabledFirstSide = isDetectorEnabled(documentConfiguration.firstPageConfiguration.esfDetector)
		if (docSideRules.size > 1) {
			secondSideRules = toSideRules(docSideRules[1])
			// A null second page configuration leaves esfEnabledSecondSide unchanged.
			documentConfiguration.secondPageConfiguration?.run {
				esfEnabledSecondSide = isDetectorEnabled(esfDetector)
			}
		}
	}

	/**
	 * Gives each side's optional types that were actually detected, or null for a side where none
	 * were.
	 */
	fun getExpectedDetections(): ExpectedDetections {
		return ExpectedDetections(
				firstSideRules?.optional.intersectTypes(firstSideDetected),
				secondSideRules?.optional.intersectTypes(secondSideDetected)
		)
	}

	/**
	 * Returns the ESF flag for the current stage; any other stage value throws, though
	 * advanceStage only ever sets 1 or 2.
	 */
	fun isEsfEnabledForStage(): Boolean {
		return when (stage) {
			1 -> esfEnabledFirstSide
			2 -> esfEnabledSecondSide
			else -> throw NoWhenBranchMatchedException()
		}
	}

	fun markPdf417Found() {
        pdf417Scanned = true
    }

	fun markMrzFound() {
        mrzScanned = true
    }

	fun reset() {
		stage = 1
		firstSideDetected.clear()
		secondSideDetected.clear()

		mrzScanned = false
		pdf417Scanned = false
	}
}
