/*
 * Enum constant sets with no fields or methods, naming pages, playback and unlock events, ad
 * actions and outcomes, report locations and click targets. Renaming or reordering a constant
 * changes its name() and ordinal().
 */
package report

enum class PageType {
    MainFollow, MainRecommend, ZaltalinDetails
}

enum class PlayReportEvent {
    Ready, Play, Click, TriggerUnlock, Unlock
}

enum class ReportEvent {
    ZaltalinUnlock, AdUnlockRetry, AdUnlockContinue
}

enum class ReportSource {
    Show, Click
}

enum class ReportAction {
    AdUnlock, VipUnlock, AdUnlockRetry, AdUnlockContinue, Exit
}

enum class ReportType {
    Show, ClickDownload, SkipClose, CompleteClose, AdError
}

enum class ReportLocation {
    None, UnlockZaltalin
}

enum class ClickType {
    WatchAllIndex, CoverOrTitle, Follow, NoAd, Favorite, Like, Share, NextIndex, ExpandIndexList
}
