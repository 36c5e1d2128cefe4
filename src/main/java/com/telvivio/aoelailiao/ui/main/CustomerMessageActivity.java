package com.telvivio.aoelailiao.ui.main;

/**
 * The chat with customer service ("contact_type" 5, "user_id" the servicer's uid from 1067,
 * optional "msg_seq_num"). The chat screen already handles contact type 5 (title without online
 * state); this class only gives that chat its own screen.
 */
public class CustomerMessageActivity extends MessageActivity {
}
