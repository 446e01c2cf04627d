/*
 * Names where VIP is offered; openVipPage puts the name at the start of the product string.
 */
package vip

/** Where the user was offered VIP. */
enum class VipFrom {
    Zaltalin,
    CouponsAd,
    Mine,
}
