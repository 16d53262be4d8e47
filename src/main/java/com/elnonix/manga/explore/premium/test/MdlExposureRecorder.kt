package com.elnonix.manga.explore.premium.test

/** Adds [mdl] to the adapter's list of exposed modules. */
internal class MdlExposureRecorder(
  private val adapter: PremiumChannelFreeAdapter,
  private val mdl: String,
) : Function0<Unit> {
  override fun invoke() {
    // Records the module name each time it is invoked.
    adapter.exposedMdls.add(mdl)
  }
}
