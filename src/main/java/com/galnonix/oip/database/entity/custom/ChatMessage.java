package com.galnonix.oip.database.entity.custom;

public class ChatMessage {
}
