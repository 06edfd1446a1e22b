package lordalin

/** A grid of keyboard types or setting entries; the owner decides what a pick and a dismiss do. */
interface KeyboardSettingList {
    fun setCurrentType(type: Int)
    fun setSupportedTypes(types: List<Int>)
    var onDismissAction: (() -> Unit)?
    var onTypeSelected: ((Int) -> Unit)?
}
