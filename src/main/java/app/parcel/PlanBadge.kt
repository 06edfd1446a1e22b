package app.parcel

/** The corner badge of an image chat plan; ordinals are parcelled. */
enum class PlanBadge {
    HOT,
    NEW;

    companion object {
        @JvmField
        val badges: List<PlanBadge> = entries
    }
}
