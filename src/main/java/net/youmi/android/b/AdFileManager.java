/*
 * Decides whether a primary and a secondary package file can be used and readies them. The
 * constructor resolves stored descriptors and the paths of each target file and its temp file;
 * prepare() then runs the check, verify, cleanup, load, install and register steps in an order
 * chosen by which files exist and pass checks. Each step returns a boolean, and all but
 * loadPrimary turn any throwable into false, so prepare() reports only overall success. A temp
 * file beside a target is renamed onto it before the target is checked.
 */
package net.youmi.android.b;

import android.content.Context;

import java.io.File;

import net.youmi.android.AdBrowser;
import net.youmi.android.AdReceiver;
import net.youmi.android.AdService;
import net.youmi.android.ExpService;
import net.youmi.android.b.a.a;
import net.youmi.android.c;
import net.youmi.android.i.h;
import net.youmi.android.i.k;

/**
 * 广告文件更新管理类
 */
class AdFileManager {

    /**
     * Holds the application context, not the one passed in, so this object keeps no reference to
     * the caller's own context.
     */
    private Context context;

    /**
     * 第一包信息
     */
    private net.youmi.android.b.a.b primaryInfo;

    /**
     * 第二包信息
     */
    private net.youmi.android.b.a.c secondaryInfo;

    /**
     * 第一包文件
     */
    private File primaryFile;

    /**
     * 第一包临时文件
     */
    private File primaryTempFile;

    /**
     * 第二包文件
     */
    private File secondaryFile;

    /**
     * 第二包临时文件
     */
    private File secondaryTempFile;

    AdFileManager(Context context) {

        // 获得上下文
        this.context = context.getApplicationContext();

        // 获取原有包的信息
        primaryInfo = net.youmi.android.b.a.a.a(this.context);
        // Both descriptors come from storage first; each is then replaced by one built from the
        // context when absent or when its b() returns false.
        secondaryInfo = net.youmi.android.b.a.a.b(this.context);

        if (primaryInfo == null || !primaryInfo.b()) {
            primaryInfo = net.youmi.android.b.a.b.a(this.context);
        }

        if (secondaryInfo == null || !secondaryInfo.b()) {
            secondaryInfo = net.youmi.android.b.a.c.a(this.context);
        }

        // Each target lives in its descriptor's directory under its name, and its temp file is the
        // same name plus the suffix from c.aJ().
        primaryFile = new File(primaryInfo.d, primaryInfo.e);
        primaryTempFile = new File(primaryInfo.d, primaryInfo.e
                + c.aJ());

        secondaryFile = new File(secondaryInfo.c, secondaryInfo.d);
        secondaryTempFile = new File(secondaryInfo.c, secondaryInfo.d
                + c.aJ());

    }

    /**
     * 用来判断是否有对应的文件，是否可以加载
     *
     * @return
     */
    boolean prepare() {
        // Every path ends in installSecondary; only the path where both files exist and pass
        // verification also calls registerComponents.
        boolean ok = false;

        /**
         * 1. 优先查看第一包是否存在
         */
        if (checkPrimaryFile()) {

            /**
             * 1.1 验证第一包正确性
             */
            if (verifyPrimary()) {
                /**
                 * 2. 查看第二包是否有文件
                 */
                if (checkSecondaryFile()) {
                    /**
                     * 2.2 第二包文件是否正确
                     */
                    if (verifySecondary()) {

                        // Both packages passed; && short-circuits, so registerComponents runs only
                        // after a successful install.
                        if (installSecondary() && registerComponents()) {

                            ok = true;
                        } else {
                            ok = false;
                        }
                    } else {
                        // The secondary file exists but fails verification: all files and stored
                        // descriptors are wiped, the primary is loaded again, then installed.
                        if (cleanupFiles() && loadPrimary()
                                && installSecondary()) {
                            ok = true;
                        } else {
                            ok = false;
                        }
                    }
                } else {

                    /**
                     * 2.1 查看第二包是否下载
                     */
                    if (k.a(secondaryInfo.b)) {
                        // No secondary file, but k.a accepts secondaryInfo.b: the stored secondary
                        // descriptor is cleared and the verified primary is installed without a
                        // reload.
                        net.youmi.android.b.a.a.a(context,
                                (net.youmi.android.b.a.c) null);

                        ok = installSecondary();
                    } else {
                        // No secondary file and k.a rejects secondaryInfo.b: the same wipe, reload
                        // and install sequence as above.
                        if (cleanupFiles() && loadPrimary()
                                && installSecondary()) {
                            ok = true;
                        } else {
                            ok = false;
                        }
                    }
                }
            } else {
                // The primary file fails verification, so it is wiped and loaded again before
                // install.
                if (cleanupFiles() && loadPrimary() && installSecondary()) {
                    ok = true;
                } else {
                    ok = false;
                }
            }

        } else {
            /**
             * 1.2 没有第一包，确认第二包是否有下载
             */
            if (k.a(secondaryInfo.b)) {
                // No primary file yet, but k.a accepts secondaryInfo.b: the primary is loaded
                // without a wipe first.
                if (loadPrimary() && installSecondary()) {
                    ok = true;
                } else {
                    ok = false;
                }
            } else {
                // Otherwise all files and descriptors are wiped before loading, so nothing stale
                // is left beside the new primary.
                if (cleanupFiles() && loadPrimary() && installSecondary()) {
                    ok = true;
                } else {
                    ok = false;
                }
            }
        }

        return ok;
    }

    /**
     * 检查第一包的文件是否存在
     *
     * @return
     */
    public boolean checkPrimaryFile() {
        boolean ok = false;
        try {
            /**
             * 1. 查看第一包临时文件是否存在
             */
            if (primaryTempFile.exists() && primaryTempFile.isFile()) {
                // 先删除原有的文件
                boolean deleted = net.youmi.android.i.e.a(primaryFile);

                // 把临时文件替换原有的文件
                boolean renamed = primaryTempFile.renameTo(primaryFile);

                // If either the call on the target or the rename reports failure, the method
                // returns false at once without checking the target.
                if (deleted && renamed) {
                    // 替換成功
                } else {
                    // 替換失敗
                    return false;
                }
            }

            /**
             * 2. 查看第一包文件是否存在
             */
            if (primaryFile.exists() && primaryFile.isFile()) {
                // Only a regular file counts; a directory of the same name leaves ok false, as
                // does any throwable.
                ok = true;
            }
        } catch (Throwable e) {
        }
        return ok;
    }

    /**
     * 验证第一包的文件
     *
     * @return
     */
    public boolean verifyPrimary() {
        boolean ok = false;
        try {
            // Passes only when 6 lies in the descriptor's range: f must be at most 6, and g either
            // negative, which skips the upper check, or at least 6. So f=3, g=-1 passes, while
            // f=3, g=5 and f=7 fail.
            if (6 >= primaryInfo.f
                    && (primaryInfo.g < 0 || (primaryInfo.g >= 0 && 6 <= primaryInfo.g))) {

                /**
                 * 1. md5 验证
                 */
                if (net.youmi.android.a.a.b.a(primaryFile, primaryInfo.c)) {
                    ok = true;
                } else {
                    ok = false;
                }
            }
        } catch (Throwable e) {
        }

        return ok;
    }

    /**
     * 检查第二包的文件是否存在
     *
     * @return
     */
    public boolean checkSecondaryFile() {
        // Mirrors checkPrimaryFile for the secondary file and its temp file.
        boolean ok = false;
        try {
            /**
             * 1. 查看第二包临时文件是否存在
             */
            if (secondaryTempFile.exists() && secondaryTempFile.isFile()) {
                // 先删除原有的文件
                boolean deleted = net.youmi.android.i.e.a(secondaryFile);

                // 把临时文件替换原有的文件
                boolean renamed = secondaryTempFile.renameTo(secondaryFile);

                if (deleted && renamed) {
                    // 替換成功
                } else {
                    // 替換失敗
                    return false;
                }
            }

            /**
             * 2. 查看第二包文件是否存在
             */
            if (secondaryFile.exists() && secondaryFile.isFile()) {
                ok = true;
            }
        } catch (Throwable e) {
        }
        return ok;
    }

    public boolean verifySecondary() {
        boolean ok = false;
        try {
            /**
             * 1. 版本范围验证
             */
            if (6 >= secondaryInfo.e
                    && (secondaryInfo.f < 0 || (secondaryInfo.f >= 0 && 6 <= secondaryInfo.f))) {

                /**
                 * 2. md5 验证
                 */
                if (net.youmi.android.a.a.b.a(secondaryFile, secondaryInfo.b)) {
                    ok = true;
                } else {
                    ok = false;
                }
            } else {
                ok = false;
            }
        } catch (Throwable e) {
        }
        return ok;
    }

    public boolean installSecondary() {
        boolean ok = false;
        try {
            // Uses the primary file's directory as the target, not the secondary file's.
            File dir = primaryFile.getParentFile();

            if (!dir.exists()) {
                // When the directory is missing, only mkdirs runs and its result is returned.
                ok = dir.mkdirs();
            } else {
                if (dir.isDirectory()) {

                    // Only when this call on the primary path and its directory succeeds are the
                    // values below set on the class named by c.v().
                    ok = net.youmi.android.i.d.a(-1, primaryFile.getAbsolutePath(),
                            dir.getAbsolutePath());

                    if (ok) {
                        // 安装ok，设置静态值
                        Class clazz = Class.forName(c.v());
                        // Each h.a call gets the loaded class, a name from c and one component
                        // class; a throwable in any of them, such as a missing class, makes the
                        // result false.
                        h.a(clazz, c.aF(), AdBrowser.class);
                        h.a(clazz, c.k(), AdService.class);
                        h.a(clazz, c.ai(), ExpService.class);

                        // The receiver entry is set only when net.youmi.android.i.c.c accepts
                        // AdReceiver for this context.
                        if (net.youmi.android.i.c.c(context, AdReceiver.class)) {
                            h.a(clazz, c.G(),
                                    AdReceiver.class);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            ok = false;
        }

        return ok;
    }

    public boolean registerComponents() {
        // Starts true and turns false only on a throwable, so success means loading the class
        // named by c.v() and the h.a call with c.ak() and true did not throw.
        boolean ok = true;

        try {
            Class clazz = Class.forName(c.v());
            h.a(clazz, c.ak(), true);

        } catch (Throwable e) {
            ok = false;
        }

        return ok;
    }

    public boolean cleanupFiles() {
        boolean ok = false;
        try {
            // All four calls run even if an earlier one reports false, because each is its own
            // statement.
            boolean a1 = net.youmi.android.i.e.a(primaryFile);
            boolean b1 = net.youmi.android.i.e.a(primaryTempFile);
            boolean a2 = net.youmi.android.i.e.a(secondaryFile);
            boolean b2 = net.youmi.android.i.e.a(secondaryTempFile);

            // Stored descriptors are reset to null only when all four calls report true; any false
            // keeps them and returns false.
            if (a1 && b1 && a2 && b2) {
                a.a(context,
                        (net.youmi.android.b.a.b) null);
                a.a(context,
                        (net.youmi.android.b.a.c) null);

                ok = true;
            } else {
                ok = false;
            }
        } catch (Throwable e) {
        }
        return ok;
    }

    public boolean loadPrimary() {
        boolean ok = false;
        // The in-memory descriptor is rebuilt from the context first, so a failed load still
        // discards the old one.
        primaryInfo = net.youmi.android.b.a.b.a(context);

        // Unlike the other steps this method has no try block, so an exception from these calls
        // reaches the caller of prepare().
        if (net.youmi.android.i.e.a(context,
                "4RxDKAQyXRuC4jd5", primaryFile)) {
            // On success the file's value goes into c for verifyPrimary, and the primary
            // descriptor is saved while the stored secondary one is cleared; both saves must
            // succeed.
            primaryInfo.c = net.youmi.android.a.a.b.a(primaryFile);
            if (net.youmi.android.b.a.a.a(context, primaryInfo)
                    && net.youmi.android.b.a.a.a(context,
                    (net.youmi.android.b.a.c) null)) {
                ok = true;
            } else {
                ok = false;
            }
        } else {
            // On failure a second e.a call decides whether f.a.b is called with c.aA(); the result
            // is false either way.
            if (net.youmi.android.i.e.a(context,
                    "4RxDKAQyXRuC4jd5")) {
                ok = false;
            } else {
                net.youmi.android.f.a.b(c.aA());
                ok = false;
            }
        }

        return ok;
    }
}
