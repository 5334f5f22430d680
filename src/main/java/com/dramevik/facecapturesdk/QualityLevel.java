/*
 * Three levels in ascending order: low, medium and high.
 */
package com.dramevik.facecapturesdk;

public enum QualityLevel {
    LOW,
    MEDIUM,
    HIGH;
}
