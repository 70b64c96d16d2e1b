/*
 * Base session with a status machine and a run loop. f() sets the status to init and runs the loop
 * runner b either on a new thread or on the caller's thread, depending on the crt parameter. The
 * runner reads parameters through i(), calls g() until a stop is requested, and finishes through
 * h(). Status changes go through the synchronized a(status), which records the switch time and,
 * once exiting, accepts no change except exited; a() sets the volatile stop flag and requests
 * exiting.
 */
package com.iflytek.msc.a;

import android.content.Context;
import android.os.SystemClock;

import com.iflytek.speech.SpeechError;

import java.io.UnsupportedEncodingException;

/** 
 * 定义基本的会话类，包含会话处理主循环和状态管理 
 */
public class a {

    /**
     * 默认值为30秒
     */
    protected int a_3 = 30*1000;

    /**
     * 由参数 plr 加载.
     */
    protected boolean b_3 = true;

    /**
     * 会话ID.
     */
    protected String c_3 = null;

    /**
     * 上下文.
     */
    protected Context d_3 = null;

    private com.iflytek.b.a j_2 = new com.iflytek.b.a();

    /**
     * 停止会话标识.<br>
     * 由 a() 设置.
     */
    protected volatile boolean e_3 = false;

    /**
     * 会话当前状态.
     */
    protected volatile a$a f = a$a.idle;

    /**
     * 用于记录当前状态切换时的Time
     */
    protected long g_3 = 0L; 

    /**
     * 默认为20秒, 可由参数 timeout 覆盖.
     */
    protected int h = 20 * 1000;

    /**
     * 会话错误信息.
     */
    protected SpeechError i_2 = null;

    /**
     * 会话处理主循环的Runner.
     */
    private Runnable k_2 = new b(this);

    /**
     * Creates a new instance.
     */
    public a(Context context) {
        super();
        this.d_3 = context;
        this.e_3 = false;
    }

    /**
     * 检查超时的静态方法，若超时则抛出超时异常SpeechError.
     * 
     * @param startTime
     *            起始时间
     * @param timeout
     *            超时判断时间
     * 
     * @throws SpeechError
     */
    public static void a(long startTime, int timeout) throws SpeechError {
        // Uses elapsedRealtime, so the start time must come from the same clock; for startTime
        // 1000, now 21001 and timeout 20000, the elapsed 20001 exceeds the timeout and throws,
        // while exactly 20000 passes.
        long elapTime = SystemClock.elapsedRealtime() - startTime; 
        if (elapTime > timeout) { 
            throw new SpeechError(2, 30000); 
        } 
    }

    /**
     * 停止调用方法.<br>
     * 使处理循环停止.
     */
    public void a() {
        this.e_3 = true;
        b();
    }

    /**
     * 设置会话参数到当前实例.
     * 此后对会话的操作将以此为基础调整.
     */
    protected void a(com.iflytek.b.a p) {
        j_2 = p.b();
    }

    
    /**
     * 设置会话的当前状态，同时判断状态是否能够被设置，同时记录当前时间.
     * 状态管理使用同步 
     */ 
    protected synchronized void a(a$a status) { 
        //当前模式被停止时不允许设定状态
        if( a$a.exited == this.f 
                || ( a$a.exiting == this.f && a$a.exited != status )){ 
            return ; 
        }
        com.iflytek.msc.f.e.a("setStatus success="+status);
        this.f = status;
        g_3 = SystemClock.elapsedRealtime(); 
    }

    protected void a( String logLevel ){ 
        j_2.a( logLevel, com.iflytek.b.b.a_3); 
    }

    /**
     * 退出会话调用.
     */
    protected synchronized void b() {
        // An idle session has no loop to leave, so its status is left unchanged; the stop flag set
        // by a() still keeps a later loop from calling g().
        if( f != a$a.idle ){
            a(a$a.exiting); 
        }
    }

    /**
     * 返回当前的会话状态.
     * 同步处理
     * @return 会话状态
     */
    protected synchronized a$a c() {
        return this.f;
    }

    /**
     * 返回会话ID.
     */ 
    public String d() { return this.c_3; } 


    /**
     * 返回会话所有的参数设定.
     * 
     * @return 所有的运行参数。
     */ 
    public com.iflytek.b.a e() {
        return this.j_2;
    }

    /**
     * 开始进行会话流程处理; 参数 crt 为真时在新线程中运行.
     */
    protected void f(){
        a(a$a.init);
        if( j_2.a("crt", true) ){
            new Thread(k_2).start();
        }else{
            k_2.run();
        }
    }


    /**
     * 会话内部循环.
     */
    protected void g() throws SpeechError, UnsupportedEncodingException,
    InterruptedException {
    }

    /**
     * 切换到会话退出的终态.<br>
     * 在处理循环结束时调用.
     */
    protected void h() {
        a(a$a.exited);
    }

    protected void i(){
        this.h = j_2.a("timeout", h);
        this.b_3 = j_2.a("plr", false);
    }
    /**
     * 获取会话的描述信息.
     */
    protected String j() {
        return getClass().toString();
    }
}
