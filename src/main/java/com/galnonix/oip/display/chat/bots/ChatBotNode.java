/*
 * Gson model for one node of a chat bot tree: each node carries a Type and a Text and may nest
 * further nodes under Children, so a whole tree parses from one JSON object.
 */
package com.galnonix.oip.display.chat.bots;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatBotNode
{
    @SerializedName("Type")
    @Expose
    private String type;

    @SerializedName("Text")
    @Expose
    private String text;

    /**
     * Stays null, not empty, when the JSON has no Children key, so callers must check for null on
     * leaves.
     */
    @SerializedName("Children")
    @Expose
    private List<ChatBotNode> children = null;

    public String getType()
    {
        return type;
    }

    public String getText()
    {
        return text;
    }

    public List<ChatBotNode> getChildren()
    {
        return children;
    }
}
