/*
 * Builds four mock channels from fixed names, descriptions, short descriptions and asset images,
 * and writes each one through ChannelSyncDataManager. generate() inserts all four through the
 * shared insertChannel, which maps the inputs onto Channel fields. The last channel is then
 * reloaded by name and updated to be hidden and favorite, so its insert must come before that
 * lookup. The image fields are filled when the generator is built, so each construction exports
 * all eight assets before any insert.
 */
package com.galnonix.oip.dataprovider.generator

import android.content.Context

import com.galnonix.oip.database.entity.Channel
import com.galnonix.oip.dataprovider.network.datamanager.ChannelSyncDataManager
import com.galnonix.oip.dataprovider.network.response.ResponseChannel

import java.util.Date
import java.util.Random

/**
 * Generator class that creates mock channels.
 *
 * @param context App context to be used
 * @param channelUid Unique code for the channel being generated
 */
class ChannelGenerator(context: Context, val channelUid: String? = null) : AbstractGenerator(context) {

    private val nikeName = getNikeChannelName()
    private val pepsiName = getPepsiChannelName()
    private val cocaColaName = getCocaColaChannelName()
    private val verizonName = getVerizonChannelName()
    private val nikeShortDesc = "Just do it!"
    private val pepsiShortDesc = "Live for Now!"
    private val cocaColaShortDesc = "Taste the feeling"
    private val verizonShortDesc = "Better matters"
    /**
     * Default for the custom-description insert, so a call without arguments stores an empty
     * description.
     */
    private val emptyDescription = ""
    /**
     * Written to both group and subtitle of every channel this generator inserts.
     */
    private val partnerName = "PartnerName"

    private val nikeDesc =
        "Nike, Inc. is an American multinational corporation that is engaged in the design, development, manufacturing, and worldwide marketing and sales of footwear, apparel, " +
                "equipment, accessories, and services. "
    private val pepsiDesc =
        "Pepsi is a carbonated soft drink produced and manufactured by PepsiCo. Originally created and developed in 1893 and introduced as Brad's Drink, it was renamed as Pepsi-Cola on August 28, " +
                "1898, and then as Pepsi in 1961. It is currently known in North America alternatively as Pepsi-Cola as of 2014."
    private val cocaColaDesc =
        "Coca-Cola (often referred to simply as Coke) is a carbonated soft drink produced by The Coca-Cola Company. Originally intended as a patent medicine, it was invented in the late 19th century by " +
                "John Pemberton and was bought out by businessman Asa Griggs Candler, whose marketing tactics led Coca-Cola to its dominance of the world soft-drink market throughout the 20th century. " +
                "The drink's name refers to two of its original ingredients, which were kola nuts (a source of caffeine) and coca leaves. The current formula of Coca-Cola remains a trade secret," +
                " although a variety of reported recipes and experimental recreations have been published."
    private val verizonDesc =
        "Verizon Communications, otherwise known as Verizon, is an American multinational telecommunications conglomerate and a corporate component of the Dow Jones Industrial Average.[8] " +
                "The company is based at 1095 Avenue of the Americas in Midtown Manhattan, New York City,[2] but is incorporated in Delaware."

    /**
     * exportFileFromAssets runs in the initializer, and the String it returns, not the asset path,
     * is what insertChannel later stores.
     */
    private val nikeIcon = exportFileFromAssets("mock-data/nike-logo-small.png")
    private val pepsiIcon = exportFileFromAssets("mock-data/pepsi-logo-small.png")
    private val cocaColaIcon = exportFileFromAssets("mock-data/coca-cola-logo-small.png")
    private val verizonIcon = exportFileFromAssets("mock-data/verizon-logo-small.png")
    private val nikeBanner = exportFileFromAssets("mock-data/nike-logo-big.png")
    private val pepsiBanner = exportFileFromAssets("mock-data/pepsi-logo-big.jpg")
    private val cocaColaBanner = exportFileFromAssets("mock-data/coca-cola-logo-big.png")
    private val verizonBanner = exportFileFromAssets("mock-data/verizon-logo-big.jpg")

    /**
     * Other generators look up one of these channels by name and expect it to exist, so this must
     * run before them.
     */
    override fun generate() {
        insertCocaColaChannel()
        insertPepsiChannel()
        insertNikeChannel()
        insertVerizonChannel()
    }

    private fun insertNikeChannel() {
        insertChannel(nikeName, nikeDesc, nikeShortDesc, nikeIcon, nikeBanner)
    }

    private fun insertPepsiChannel() {
        insertChannel(pepsiName, pepsiDesc, pepsiShortDesc, pepsiIcon, pepsiBanner)
    }

    /**
     * Inserts a mock Coca Cola channel
     */
    fun insertCocaColaChannel(): Int {
        return insertChannel(cocaColaName, cocaColaDesc, cocaColaShortDesc, cocaColaIcon, cocaColaBanner)
    }

    /**
     * Inserts a mock Coca Cola channel with custom desc
     *
     * @param description Description of the channel (empty by default)
     */
    fun insertCocaColaChannelWithCustomDescription(description: String = emptyDescription, hidden: Boolean = false): Int {
        return insertChannel(cocaColaName, description, cocaColaShortDesc, cocaColaIcon, cocaColaBanner, hidden)
    }

    private fun insertVerizonChannel() {
        insertChannel(verizonName, verizonDesc, verizonShortDesc, verizonIcon, verizonBanner)
        //Hide and favorite Verizon channel
        val channel = db.channelDao.getChannelByName(verizonName)
        channel.hidden = true
        channel.favorite = true
        db.channelDao.updateChannel(channel)
    }

    private fun insertChannel(name: String, description: String, shortDescription: String,
                              icon: String, banner: String, hidden: Boolean = false): Int {
        val channel = Channel()
        channel.name = name
        // When channelUid was given to the constructor, it becomes the uid of each channel this
        // instance inserts, whatever its name; otherwise the name doubles as uid.
        channel.uid = channelUid ?: name
        // The inputs are stored by position: description in category, short description in url,
        // icon in title and banner in summary.
        channel.category = description
        channel.url = shortDescription
        channel.title = icon
        channel.summary = banner
        // A fresh Random on each call yields a timestamp from 0 to 9,999,999, so it varies between
        // runs.
        channel.timestamp = Random().nextInt(10000000).toLong()
        channel.hidden = hidden
        channel.startTime = Date()
        channel.group = partnerName
        channel.subtitle = partnerName
        channel.genreIds = ResponseChannel.DEFAULT_ENGAGEMENT_TYPE_SORT_ORDER
        // A new data manager is used for each insert, and its Int result is passed back unchanged
        // to the public insert methods.
        return ChannelSyncDataManager().insertChannel(channel)
    }
}
