// Stand-in for the bot SDK com.sytatia.botlib's MessageContent (not served by any registry here):
// the base of every message body. MessageManager stores each kind as Gson JSON of its fields.
package com.sytatia.botlib;

public abstract class MessageContent {
}
