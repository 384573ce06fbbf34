package app.listener

/** Receives the place an address search found (AddressSearchTask); TaskRunnable kind 2 shows it. */
interface AddressListener
