/*
 * Uploads files to Qiniu storage through one shared manager instance. Simple uploads build an
 * object key from a type code, the user id, the clock and a random number. They then hand the
 * bucket, key and file to a QiNiuUploadImpl, which must be installed first. Resumable uploads pass
 * previously finished blocks to ResumableIO.putFile, record each block as it completes, and delete
 * the record once the whole file succeeds, so a later call with the same key gets those blocks
 * back. Block records are keyed by the URL-safe Base64 of the upload key and kept either as a CSV
 * file in the app cache or in a process-wide map.
 */
package com.zenbefen.android.factory.compqiniustorages;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zenbefen.android.factory.compqiniustorages.auth.Authorizer;
import com.zenbefen.android.factory.compqiniustorages.interfaces.QiNiuUploadImpl;
import com.zenbefen.android.factory.compqiniustorages.interfaces.QiNiuUploadListener;
import com.zenbefen.android.factory.compqiniustorages.resumableio.ResumableIO;
import com.zenbefen.android.factory.compqiniustorages.resumableio.SliceUploadTask.Block;
import com.zenbefen.android.factory.compqiniustorages.rs.CallBack;
import com.zenbefen.android.factory.compqiniustorages.rs.CallRet;
import com.zenbefen.android.factory.compqiniustorages.rs.PutExtra;
import com.zenbefen.android.factory.compqiniustorages.rs.UploadCallRet;
import com.zenbefen.android.factory.compqiniustorages.rs.UploadTaskExecutor;
import com.zenbefen.android.factory.compqiniustorages.utils.Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QiniuStorageManager {
	/**
	 * Starts empty, so keys generated before setUSER_ID is called carry no user part, e.g.
	 * "_avatar_..." instead of "42_avatar_...".
	 */
	private String  USER_ID = "";
	/**
	 * Base for the URL that doResumableUpload reports on success: this domain followed directly by
	 * the key.
	 */
	public static final String DOMAIN_SHOW = "http://cdn.example/";//域名，在bucket的domains设置
	
	public static final String BUCKET_SHOW = "starshow";	// show 空间名称
	public static final String BUCKET_SOUND = "starshow";		// sound 空间名称
	public static final String BUCKET_WALLPIC = "starshow"; // wallpic 空间名称
	public static final String BUCKET_LIVE = "starshow"; // live 空间名称
	/**
	 * Created lazily by get and handed to the upload implementation on every putFile.
	 */
	static QiniuStorageManager mQiniuManager;
	Context mContext;
	
	/**
	 * Null until setQiNiuUploadImpl is called; putFile dereferences it, so an implementation must
	 * be installed before any simple upload.
	 */
	QiNiuUploadImpl impl = null;
	
	public static final int TYPE_SOUND = 1;
	public static final int TYPE_WALLIMG = 2;
	public static final int TYPE_TOPIC_COVER = 3;
	public static final int TYPE_AVATAR = 4;
	public static final int TYPE_INSTANT_CHAT = 5;
	public static final int TYPE_VIDEO = 6;
	public static final int TYPE_LIVE_COVER = 7;
	/**
	 * Prefixes for per-user types are joined after USER_ID in getFileName; the topic and live
	 * cover prefixes are used alone.
	 */
	private static final String PREFIX_WALLIMG = "_wallpaper_";
	private static final String PREFIX_AVATAR = "_avatar_";
	private static final String PREFIX_INSTANT_CHAT = "_instant_chat_";
	private static final String PREFIX_TOPIC_COVER = "topic_cover_";
	private static final String PREFIX_LIVE_COVER = "live_cover_";
	private static final String SUFFIX_IMG = ".jpg";
	private static final String SUFFIX_VIDEO = ".mp4";
	private static final String SUFFIX_SOUND = ".mp3";
	
	Map<String, UploadTaskExecutor> executors;
	
	private QiniuStorageManager(Context context){
		mContext = context;
		executors = new HashMap<String, UploadTaskExecutor>();
	}
	
	public  void  setUSER_ID(String uSER_ID) {
		this.USER_ID=uSER_ID;
	}
	
	/** 获取QiniuStorageManager单例,setUSER_ID 的时候第一次需要使用这个方法*/
	public  static QiniuStorageManager get(Context context){
		// Only the first caller's context matters; later calls return the existing instance
		// regardless of the context they pass.
		if(mQiniuManager == null){
			mQiniuManager = new QiniuStorageManager(context.getApplicationContext());
		}
		return mQiniuManager;
	}
	
	/** 分块上传，对于大文件推荐使用
	 * @param token 上传凭证
	 * @param key   文件key
	 * @param fileUri 文件Uri
	 * @param putExtra 上传参数
	 * @param listener 回调
	 */
	public void doResumableUpload(String token, final String key, Uri fileUri, PutExtra putExtra,
			final QiNiuUploadListener listener){
		// The record id comes from the key, so retrying with the same key finds blocks saved by an
		// earlier attempt; load returns null when no record file exists yet.
		BlockRecord record = new MyFileBlockRecord(mContext, key);
		List<Block> blocksRecord = record.load();
		
		Authorizer authorizer = new Authorizer();
		authorizer.setUploadToken(token);
		
		// onStart receives whatever ResumableIO.putFile returns together with the key, before any
		// callback below fires.
		listener.onStart(ResumableIO.putFile(
				mContext, 
				authorizer, 
				key, 
				fileUri, 
				putExtra, 
				blocksRecord,
				new CallBack() {
			@Override
			public void onSuccess(UploadCallRet ret) {
				// Deleting the record on success keeps a later upload under the same key from
				// resuming with stale blocks.
				record.remove(); // 上传成功，清空这个记录
				String url = DOMAIN_SHOW+key;
				listener.onFinish(url);
			}
			
			@Override
			public void onProcess(long current, long total) {
				listener.onProgress(current, total);
			}
			
			@Override
			public void onBlockSuccess(Block block) {
				// Appends one CSV line per finished block, so an interrupted upload leaves every
				// completed block on disk.
				record.serialize(block); //记录单个块上传成功的的数据
			}
			
			@Override
			public void onFailure(CallRet ret) {
				// Failures always report code -1; the details are only in the CallRet text.
				listener.onError(-1, ret.toString());
			}
		}), key);
	}
	
	/**
	 * 上传音频
	 * @param fileUri
	 * @param listener
	 * @return 上传文件的key
	 */
	public String uploadSound(Context context, Uri fileUri, QiNiuUploadListener listener){
		String key = getFileName(TYPE_SOUND);
		putFile(context, BUCKET_SOUND, key, fileUri, listener);
		return key;
	}
	
	public String uploadSound(Context context, String token, Uri fileUri,
			QiNiuUploadListener listener) {
		// A non-empty token is used as the object key as given; only an empty or null one gets a
		// generated key, which is also what the method returns.
		if(TextUtils.isEmpty(token)){
			token = getFileName(TYPE_SOUND);
		}
		putFile(context, BUCKET_SOUND, token, fileUri, listener);
		return token;
	}
	
	/**
	 * 上传视频
	 * @param fileUri
	 * @param listener
	 * @return 上传文件的key
	 */
	public String uploadVideo(Context context, Uri fileUri, QiNiuUploadListener listener){
		String key = getFileName(TYPE_VIDEO);
		putFile(context, BUCKET_SHOW, key, fileUri, listener);
		return key;
	}
	
	public String uploadVideo(Context context, String token, Uri fileUri,
			QiNiuUploadListener listener) {
		if(TextUtils.isEmpty(token)){
			token = getFileName(TYPE_VIDEO);
		}
		putFile(context, BUCKET_SHOW, token, fileUri, listener);
		return token;
	}
	
	
	public String uploadImg(Context context, int type, Uri fileUri, QiNiuUploadListener listener) {	
		// Passes a null token, so the key is always generated from the type.
		return uploadImg(context, type, fileUri, null, listener);
	}
	
	public String uploadImg(Context context, int type, Uri fileUri, String token, QiNiuUploadListener listener){
		if(TextUtils.isEmpty(token)){
			token = getFileName(type);
		}
		putFile(context, BUCKET_SHOW, token, fileUri, listener);
		return token;
	}
	
	/**
	 * 生成一个文件名
	 */
	private String getFileName(int type) {
		
		// An unknown type leaves both empty, giving a bare name such as "1000.37".
		String prefix = "";
		String suffix = "";
		
		switch (type) {
		case TYPE_WALLIMG:
			prefix = USER_ID + PREFIX_WALLIMG;
			suffix = SUFFIX_IMG;
			break;
		case TYPE_AVATAR:
			prefix = USER_ID + PREFIX_AVATAR;
			suffix = SUFFIX_IMG;
			break;
		case TYPE_INSTANT_CHAT:
			prefix = USER_ID + PREFIX_INSTANT_CHAT;
			suffix = SUFFIX_IMG;
			break;
		case TYPE_TOPIC_COVER:
			prefix = PREFIX_TOPIC_COVER;
			suffix = SUFFIX_IMG;
			break;
		case TYPE_LIVE_COVER:
			prefix = PREFIX_LIVE_COVER;
			suffix = SUFFIX_IMG;
			break;
		
		case TYPE_SOUND:
			prefix = USER_ID + "_";
			suffix = SUFFIX_SOUND;
			break;
		case TYPE_VIDEO:
			prefix = USER_ID + "_";
			suffix = SUFFIX_VIDEO;
			break;
		default:
			break;
		}

		StringBuffer fileName = new StringBuffer();
		fileName.append(prefix);
		// Name is prefix, epoch milliseconds, a dot, then Math.round of a value in [0, 10000),
		// i.e. 0 to 10000. Example: USER_ID "42", TYPE_AVATAR, clock 1000, random 0.12345 gives
		// round(1234.5) = 1235 and "42_avatar_1000.1235.jpg".
		fileName.append(System.currentTimeMillis());
		fileName.append(".");
		fileName.append(Math.round((Math.random() * 10000)));

		fileName.append(suffix);
		return fileName.toString();
	}
	
	public void putFile(final Context context, String bucketName, String key,
			Uri fileUri, final QiNiuUploadListener listener) {
		// The context argument is not forwarded; the application context stored at construction is
		// used instead.
		impl.putFile(mContext, bucketName, key, fileUri, listener, mQiniuManager);
	}
	
	public void setQiNiuUploadImpl(QiNiuUploadImpl obj){
		impl = obj;
	}
	
	public QiNiuUploadImpl getImpl() {
		return impl;
	}

	/**
	 * Stores finished blocks in a file named by the record id inside the cache directory's
	 * "_qiniu_" folder.
	 */
	static  class MyFileBlockRecord extends BlockRecord{
		private static String split = ",";
		private File file;
		public MyFileBlockRecord(Context context, String key) {
			super(context, key);
			initDir(context);
		}
		private void initDir(Context context) {
			File cache = context.getCacheDir();
			file = new File(cache, "_qiniu_");
			if(!file.exists()){
				file.mkdirs();
			}
			// id is URL-safe Base64 of the key, so it can serve as a file name even when the key
			// holds slashes.
			file = new File(file, id);
		}
		
		private void initFile(){
			if(!file.exists()){
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		public List<Block> load() {
			// A null result, rather than an empty list, is what the upload receives when nothing
			// was recorded.
			if(!file.exists()){
				return null;
			}
			
			BufferedReader br = null;
			FileReader fr = null;
			try {
				List<Block> blockList = new ArrayList<Block>();
				fr = new FileReader(file);
				br = new BufferedReader(fr);
				String tempString = null;
				while ((tempString = br.readLine()) != null) {
					// Lines that fail to parse come back as null and are skipped. This includes
					// the empty first line that serialize's leading newline produces.
					Block block = fromCsv(tempString);
					if(block != null){
						blockList.add(block);
					}
				}
				return blockList;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (br != null){
						br.close();
					}
				} catch (Exception e1) {
				}
				try {
					if (fr != null){
						fr.close();
					}
				} catch (Exception e2) {
				}
			}
			// Reached only when reading throws; the partial list is dropped and null is returned.
			return null;
		}
		
		@Override
		public void serialize(Block block) {
			initFile();
			String blockCsv = toCsv(block);
			BufferedWriter bw = null;
			try {
				// Opening in append mode with a newline before each entry puts every block on its
				// own line, at the cost of a blank first line.
				bw = new BufferedWriter(new FileWriter(file, true));
				bw.newLine();
				bw.write(blockCsv);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (bw != null){
						bw.close();
					} 
				} catch (Exception ex) {

				}
			}
			
		}

		@Override
		public void remove() {
			// Only deletes when a record file exists, so calling it after a fresh upload does
			// nothing.
			if(file != null && file.isFile()){
				file.delete();
			}
				
		}
		
		private Block fromCsv(String blockCsv){
			String[] result = blockCsv.split(split);
			// Needs at least idx, ctx, length and host; fields past the fourth are ignored.
			// Example: "0,abc,4194304,h" gives Block(0, "abc", 4194304, "h"), while a non-numeric
			// index or length gives null.
			if(result.length >= 4){
				try {
					int idx = Integer.parseInt(result[0]);
					String ctx = result[1];
					long length = Long.parseLong(result[2]);
					String host = result[3];
					return new Block(idx, ctx, length, host);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}
		
		private String toCsv(Block b){
			// Field order must match fromCsv: index, context, length, host.
			return "" + b.getIdx() + split + b.getCtx() + split + b.getLength() + split + b.getHost();
		}
		
	}
	
	/**
	 * Keeps blocks in memory only, so they survive across instances but not a process restart.
	 */
	static  class MyBlockRecord extends BlockRecord{
		private List<Block> lastUploadBlocks;
		/**
		 * Static, so every instance with the same id shares one list.
		 */
		private static HashMap<String, List<Block>> records = new HashMap<>();
		
		public MyBlockRecord(Context context, String key) {
			super(context, key);
		}

		@Override
		public List<Block> load() {
			// The first load creates or fetches the shared list and caches it, so later serialize
			// calls append to the same list the upload received.
			if(lastUploadBlocks == null){
				List<Block> list = records.get(id);
				if(list == null){
					list = new ArrayList<Block>();
					records.put(id, list);
				}
				lastUploadBlocks = list;
			}
			return lastUploadBlocks;
		}

		@Override
		public void serialize(Block block) {
			// Blocks reported before load has been called are dropped.
			if(lastUploadBlocks != null)
				lastUploadBlocks.add(block);
		}

		@Override
		public void remove() {
			// Only unlinks the list from the map; this instance still holds it in
			// lastUploadBlocks.
			records.remove(id);
		}
	}

	static abstract class BlockRecord {
		protected final String id;
		public  BlockRecord(Context context, String key){
			// The context is not kept here; subclasses get it through their own constructor.
			this.id = Util.urlsafeBase64(key);
		}
		
		public String getId(){
			return id;
		}

		public abstract List<Block> load(); //反序列化，加载断点信息

		public abstract void serialize(Block block); //序列化

		public abstract void remove();//清空所有序列化信息
		
	}
	
}
