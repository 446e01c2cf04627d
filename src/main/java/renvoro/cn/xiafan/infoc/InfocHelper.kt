/*
 * Every public method funnels into send, which turns its named values into a string map and posts
 * one ReportRequest. Events are grouped under the names unlock, play, ad, feedback or shop, and
 * the series fields come from zaltalinParams. Several methods are plain aliases of another method
 * and produce identical reports.
 */
package renvoro.cn.xiafan.infoc

import app.ad.AdType
import api.request
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.data.request.ReportRequest
import report.ClickType
import report.PageType
import report.PlayReportEvent
import report.ReportAction
import report.ReportEvent
import report.ReportLocation
import report.ReportSource
import report.ReportType

/**
 * Sends each report to the server's report endpoint; the result is not waited for.
 */
object InfocHelper {
    /**
     * Each value becomes its toString(), so enums go out as their names, while a null value stays
     * null rather than the text "null". With duplicate keys, associate keeps the last one.
     */
    private fun send(event: String, vararg params: Pair<String, Any?>) {
        // The reply is not handled here.
        DataSource.instance.businessAPI
            .report(ReportRequest(event, params.associate { it.first to it.second?.toString() }))
            .request(null)
    }

    /**
     * Without a series, all four keys are still sent, each with a null value.
     */
    private fun zaltalinParams(zaltalin: Zaltalin?) = arrayOf(
        "movie_id" to zaltalin?.id, "index" to zaltalin?.index, "total" to zaltalin?.total, "title" to zaltalin?.title
    )

    /**
     * All unlock reports go under the event name unlock; when action is omitted, it is sent as
     * null.
     */
    fun report(event: ReportEvent, source: ReportSource, action: ReportAction? = null, zaltalin: Zaltalin? = null) =
        send("unlock", "event" to event, "source" to source, "action" to action, *zaltalinParams(zaltalin))

    /**
     * Produces the same report as report, under another name.
     */
    fun reportUnlock(event: ReportEvent, source: ReportSource, action: ReportAction? = null, zaltalin: Zaltalin? = null) =
        report(event, source, action, zaltalin)

    fun reportPlayEvent(event: PlayReportEvent, zaltalin: Zaltalin, pageType: PageType) =
        send("play", "event" to event, "page" to pageType, *zaltalinParams(zaltalin))

    /**
     * This alias and reportZaltalin below both produce exactly reportPlayEvent's report.
     */
    fun reportPlay(event: PlayReportEvent, zaltalin: Zaltalin, pageType: PageType) = reportPlayEvent(event, zaltalin, pageType)

    fun reportZaltalin(event: PlayReportEvent, zaltalin: Zaltalin, pageType: PageType) = reportPlayEvent(event, zaltalin, pageType)

    /**
     * The same as reportPlayEvent, plus the kind of click.
     */
    fun reportZaltalinPlay(event: PlayReportEvent, zaltalin: Zaltalin, pageType: PageType, click: ClickType) =
        send("play", "event" to event, "page" to pageType, "click" to click, *zaltalinParams(zaltalin))

    /**
     * ad is the ad position; its name is sent.
     */
    fun reportAd(
        type: ReportType,
        location: ReportLocation,
        ad: AdType<*>?,
        adCode: String?,
        zaltalin: Zaltalin? = null,
        msg: String? = null,
    ) = send("ad", "type" to type, "location" to location, "ad" to ad?.name, "ad_code" to adCode, "msg" to msg, *zaltalinParams(zaltalin))

    /**
     * online_cs is sent as the text true or false.
     */
    fun reportFeedback(content: String? = null, contact: String? = null, isOnlineCs: Boolean = false) =
        send("feedback", "content" to content, "contact" to contact, "online_cs" to isOnlineCs)

    /**
     * The caller's strings are sent unchanged, under the event name shop.
     */
    fun reportShopEvent(type: String, action: String, eventSource: String, content: String) =
        send("shop", "type" to type, "action" to action, "source" to eventSource, "content" to content)
}
