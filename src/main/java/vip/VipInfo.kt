package vip

/**
 * One line the VIP flipper shows.
 */
data class VipInfo(val text: String?)
