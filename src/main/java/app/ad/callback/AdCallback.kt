package app.ad.callback

/** The walk tab's ad slot callback, handed along with each load of that slot. */
interface AdCallback
