/*
 * Creates and upgrades the per-user SQLite database that holds messages, recent contacts,
 * analytics values and apply notices. onCreate builds all four tables at version 22. onUpgrade
 * migrates older schemas: for version 17 it copies rows from messagetab into messageNewtab through
 * loadOldMessageFromDb, fillMessages, readMessage and addMessage. readMessage finds columns by
 * name, so the same code reads both the old and the new message tables.
 */
package com.telvivio.aoelailiao.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.swapshop.library.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 *         用户处理 最近联系人，消息那一块的db操作
 */

public class UserDbHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, with the stored
	 * version as oldVersion.
	 */
	private static final int DB_VERSION = 22;

	public UserDbHelper(Context context, String name) {
		super(context, name, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// tab for messages
		createMessageTable(db);

		// tab for contact session
		createRecentContactTable(db);

		// tab for analyze data
		createAnalyzeTable(db);

		// table for apply notice info
		createApplyNoticeTable(db);

	}

	private void createMessageTable(SQLiteDatabase db) {
		// stringContent and content are both not null, so every insert must supply them.
		String msgsql = "create table if not exists messageNewtab(" + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "sessionid int not null," + "seqno int not null," + "uuid varchar(128) not null," + "msgid int not null," + "preseqno int not null," + "fromid int not null," + "toid int not null," + "status int not null," + "createtime int not null," + "isgroup int not null," + "stringContent text not null," + "content blob not null" + ");";
		db.execSQL(msgsql);
	}

	private void createRecentContactTable(SQLiteDatabase db) {
		// The composite key allows one row per (contactid, contacttype) pair, so one id can have
		// separate rows for different contact types.
		String contactsql = "create table if not exists recentcontact(" + "contactid int not null," + "contacttype int not null," + "lastcontacttime int not null," + "lastcontactcontent varchar(64)," + "lastcontactcnt int not null," + "isencrypt int not null," + "contactinfo blob," + "primary key(contactid,contacttype)" + ");";
		db.execSQL(contactsql);
	}

	private void createAnalyzeTable(SQLiteDatabase db) {
		String analyzesql = "create table if not exists analyze(" + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "analyzekey varchar(64)," + "analyzevalue int not null," + "analyzeblob blob" + ");";
		db.execSQL(analyzesql);
	}

	private void createApplyNoticeTable(SQLiteDatabase db) {
		String analyzesql = "create table if not exists applyNoticeInfo(" + "applyId int not null," + "applyType int not null," + "updateTime int not null," + "applyContent varchar(128)," + "applyInfo blob," + "primary key(applyId,applyType)" + ");";
		db.execSQL(analyzesql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e("want to delete db file");
		// Version 17 messages are read from messagetab into the new table one row at a time. A row
		// whose insert fails is skipped, because addMessage returns false instead of throwing.
		if (oldVersion == 17) {
			createMessageTable(db);
			@SuppressWarnings("deprecation")
			List<MessagesInfo> msgList = loadOldMessageFromDb(db);

			for (@SuppressWarnings("deprecation")
			MessagesInfo master : msgList) {
				addMessage(db, master);
			}
		} else if (oldVersion == 18 || oldVersion == 19) {
			// Versions 18 and 19 only need preseqno set to seqno on rows whose seqno is nonzero.
			updateMessageSeqFromDb(db);
		}

		if (oldVersion <= 22) {
			addIsEncryptColumnIfMissing(db);
		}

		// Both steps use IF NOT EXISTS, so they run on every upgrade path without failing on an
		// existing table or index.
		createApplyNoticeTable(db);

		createMsgIndex(db);

	}

	private void addIsEncryptColumnIfMissing(SQLiteDatabase db) {
		boolean columnExist = false;
		Cursor cursor = null;
		try {
			// 通过空查询的列信息判断指定的列是否已经存在
			cursor = db.rawQuery("SELECT * FROM recentcontact LIMIT 0", null);
			if (cursor != null && cursor.getColumnIndex("isencrypt") != -1) {
				columnExist = true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// 如果指定的列不存在
		if (!columnExist) {
			// The default 0 is required because SQLite cannot add a not null column without a
			// default, and it gives existing rows a value.
			String alterMessageTableOwnerColumn = "ALTER TABLE recentcontact ADD COLUMN isencrypt int not null default 0;";
			db.execSQL(alterMessageTableOwnerColumn);
		}
	}

	// 给messageNewtab 添加索引，查询更快
	public void createMsgIndex(SQLiteDatabase db) {
		// Column order matters: lookups filtering on sessionid, or on sessionid and isgroup, can
		// use this index, but filters on seqno or uuid alone cannot.
		String masterdel = "CREATE INDEX IF NOT EXISTS message_search_index "
				+ "ON messageNewtab(sessionid,isgroup,seqno,uuid);";
		db.execSQL(masterdel);
	}

	@SuppressWarnings("deprecation")
	public List<MessagesInfo> updateMessageSeqFromDb(SQLiteDatabase db) {
		List<MessagesInfo> msgList = new ArrayList<MessagesInfo>();
		if (db == null) {
			Log.e("loadUserMessageFromDb#can not get database");
		} else {
			String masterselectmsg = "update messageNewtab set preseqno=seqno where seqno!=0";
			Cursor masterundeliverycursor = db.rawQuery(masterselectmsg,
					new String[] {});
			fillMessages(masterundeliverycursor, msgList);
			masterundeliverycursor.close();
		}
		return msgList;
	}

	@SuppressWarnings("deprecation")
	public List<MessagesInfo> loadOldMessageFromDb(SQLiteDatabase db) {
		List<MessagesInfo> msgList = new ArrayList<MessagesInfo>();
		if (db == null) {
			Log.e("loadUserMessageFromDb#can not get database");
		} else {
			// Only the columns readMessage needs are selected, and ordering by id copies rows in
			// their original order, so the new ids in messageNewtab keep the same sequence.
			String masterselectmsg = "select " + "id" + "," + "sessionid"
					+ "," + "seqno" + "," + "uuid" + "," + "preseqno" + ","
					+ "fromid" + "," + "toid" + "," + "status" + ","
					+ "createtime" + "," + "isgroup" + "," + "content"
					+ " from messagetab order by id";
			Cursor masterundeliverycursor = db.rawQuery(masterselectmsg,
					new String[] {});
			fillMessages(masterundeliverycursor, msgList);
			masterundeliverycursor.close();
		}
		return msgList;
	}

	private void fillMessages(Cursor c, List<MessagesInfo> list) {
		// On an empty cursor moveToFirst leaves it after the last row, so the loop is skipped and
		// the list stays empty.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			MessagesInfo message = readMessage(c);
			list.add(message);
			c.moveToNext();
		}
	}

	@SuppressWarnings("deprecation")
	public MessagesInfo readMessage(Cursor c) {
		int sessionIdIndex = c.getColumnIndex("sessionid");
		int seqNoIndex = c.getColumnIndex("seqno");
		int uuidIndex = c.getColumnIndex("uuid");
		int preSeqNoIndex = c.getColumnIndex("preseqno");
		int fromIdIndex = c.getColumnIndex("fromid");
		int toIdIndex = c.getColumnIndex("toid");
		int statusIndex = c.getColumnIndex("status");
		int createTimeIndex = c.getColumnIndex("createtime");
		int isGroupIndex = c.getColumnIndex("isgroup");
		int contentIndex = c.getColumnIndex("content");
		MessagesInfo msg = new MessagesInfo();
		int sessionId = c.getInt(sessionIdIndex);
		String msgId = c.getString(uuidIndex);
		msg.setMsgId(msgId);
		msg.preSeqNo = c.getInt(preSeqNoIndex);
		msg.setFromId(c.getInt(fromIdIndex));
		msg.setSessionId(c.getInt(sessionIdIndex));
		msg.setSeqNo(c.getInt(seqNoIndex));
		// A nonzero seqno overrides the stored preseqno: seqno 5 with preseqno 3 gives preSeqNo 5,
		// while seqno 0 keeps 3.
		if (msg.getSeqNo() != 0) {
			msg.preSeqNo = msg.getSeqNo();
		}
		msg.setStatus(c.getInt(statusIndex));
		msg.setCreateTime(c.getInt(createTimeIndex));
		msg.setIsGroup(c.getInt(isGroupIndex));
		msg.setToId(c.getInt(toIdIndex));
		// A blob that fails to decode is logged with its session id, and the message is still
		// returned without MsgInfo.
		try {
			msg.setMsgInfo(MsgInfo.ADAPTER.decode(c.getBlob(contentIndex)));
		} catch (Exception e) {
			Log.e("can not read msg content from blob : sessionId " + sessionId);
			e.printStackTrace();
		}

		return msg;
	}

	/**
	 * @param db
	 *            数据库
	 * @param messageInfo
	 *            要插入的消息
	 * @return 是否插入成功
	 */
	public boolean addMessage(SQLiteDatabase db, MessagesInfo messageInfo) {
		boolean messageEffected = true;
		try {
			// The twelve placeholders take the twelve values in order, with msgid from MsgInfo's
			// msg_id and content from its encoding. A null MsgInfo or a not null violation lands
			// in the catch and returns false.
			db.execSQL("insert into messageNewtab" + "(" + "sessionid" + "," + "seqno" + "," + "uuid" + "," + "msgid" + "," + "preseqno" + "," + "fromid" + "," + "toid" + "," + "status" + "," + "createtime" + "," + "isgroup" + "," + "content" + "," + "stringContent)" + "values(?,?,?,?,?,?,?,?,?,?,?,?)", new Object[] { messageInfo.getSessionId(), messageInfo.getSeqNo(), messageInfo.getMsgId(), messageInfo.getMsgInfo().msg_id,
			messageInfo.preSeqNo, messageInfo.getFromId(), messageInfo.getToId(), messageInfo.getStatus(), messageInfo.getCreateTime(), messageInfo.getIsGroup(), messageInfo.getMsgInfo().encode(), messageInfo.getStringContent() });
		} catch (Exception e) {
			Log.e("addMessage " + e.toString());
			messageEffected = false;
		}
		return messageEffected;
	}

}
