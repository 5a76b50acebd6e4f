package im.dev.rating;

public final class R {
	public static final class color {
		public static final int ratecolor=0x7f050017;
		  public static final int ratecolorShadow=0x7f050018;
	}
	public static final class drawable {
			public static final int buttons = 0x7f020004;
			public static final int buttonstulerate = 0x7f020005;
			public static final int en_ic_favorite = 0x7f02001f;
			public static final int header_backs = 0x7f020021;
			public static final int ic_launcher = 0x7f020024;
		}		
		public static final class layout {
			public static final int activity_rating = 0x7f030004;
		}
		public static final class string {
			public static final int cancel = 0x7f06001e;
			public static final int app_name = 0x7f06001a;
			public static final int caption1 = 0x7f06001b;
			public static final int body = 0x7f06001c;

			public static final int ok = 0x7f06001d;

			public static final int no = 0x7f06001f;
		}
		public static final class id {
			public static final int LinearLayout1 = 0x7f09001a;
			public static final int scrollView1 = 0x7f09002b;
			public static final int imageView4 = 0x7f090029;
			public static final int imageView5 = 0x7f09002a;
			public static final int textView1 = 0x7f090025;
			public static final int stars = 0x7f090026;
			public static final int imageView1 = 0x7f090016;
			public static final int imageView2 = 0x7f090027;
			public static final int imageView3 = 0x7f090028;
			public static final int textView2 = 0x7f09001d;
			public static final int button2 = 0x7f09002d;
			public static final int button3 = 0x7f09002e;
			public static final int button1 = 0x7f09002c;

		}
		
		public static final class style {
			public static final int AppTheme = 0x7f040005;
			public static final int ButtonText = 0x7f040006;
		}
	}
