package unnamed

/** True for null, empty or whitespace-only text. */
fun CharSequence?.isBlankText(): Boolean = this == null || this.isBlank()
