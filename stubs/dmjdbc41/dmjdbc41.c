/*
 * dmjdbc41.c - stand-in for DBMaker's native JDBC client library "dmjdbc41".
 *
 * Written for this project: DBMaker's own client library and server cannot be had, so this
 * library implements the JNI natives of JdbcOdbcAPI by forwarding them to the standard ODBC
 * API of unixODBC (the wide "W" functions; Java strings arrive as UTF-16LE, no terminator,
 * lengths in bytes).  The database work is done by MariaDB Connector/ODBC and a MariaDB
 * server; the comments below note the driver quirks this file absorbs.
 *
 * Return codes: SQL_SUCCESS_WITH_INFO is passed on only where the Java tolerates it (connect,
 * prepare, execute, transact, Set*Attr, parameter binders, FetchScroll, SetPos,
 * BulkOperations, GetData of streams/wide/binary); elsewhere its wrappers would throw a
 * SQLWarning before returning the value, so it becomes SQL_SUCCESS.
 *
 * The JNI names are built from a package prefix given at compile time:
 *   cc -DJNIPKG=dbmaker  ... -> Java_dbmaker_sql_JdbcOdbcAPI_<name>
 *   cc -DJNIPKG=dbmaster ... -> Java_dbmaster_sql_JdbcOdbcAPI_<name>
 * Everything else is static, so one object per package can be linked into the same .so
 * (each object then has its own handle table).
 *
 * Not implemented (nothing calls them): the ten XA natives sqlTXSOURCE*, the DBMaker blob
 * natives sqlGetBlobHandle / sqlGetBlob, sqlSetEnvAttr, sqlGetEnvAttr, sqlSetStmtAttrString,
 * sqlGetStmtAttrString, sqlGetParamPrec, sqlDescribeParam and sqlDescribeParamTypeName; nor
 * sqlAllocHandle for an environment, nor C type 301 (DBMaker FILE), which only the uncalled
 * jdbcGetDataFile passes.
 *
 * Ids: env, dbc and stmt handles and the bound-buffer "pairs" are opaque positive ints from
 * one thread-safe table (slot + generation; never 0).  Unknown or stale ids give -2.
 */
#define _POSIX_C_SOURCE 200809L
#include <jni.h>
#include <sql.h>
#include <sqlext.h>
#include <sqlucode.h>
#include <pthread.h>
#include <limits.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#ifndef JNIPKG
#error "compile with -DJNIPKG=dbmaker (or dbmaster)"
#endif
#define JN2(p, n) Java_##p##_sql_JdbcOdbcAPI_##n
#define JN(p, n) JN2(p, n)
#define J(n, ...) JNIEXPORT jint JNICALL JN(JNIPKG, n)(JNIEnv *je, jobject self, __VA_ARGS__)
#define JV(n, ...) JNIEXPORT void JNICALL JN(JNIPKG, n)(JNIEnv *je, jobject self, __VA_ARGS__)

static int OK(SQLRETURN r) { return r == SQL_SUCCESS || r == SQL_SUCCESS_WITH_INFO; }
static jint OK0(SQLRETURN r) { return r == SQL_SUCCESS_WITH_INFO ? SQL_SUCCESS : r; }
#define MIN(a, b) ((a) < (b) ? (a) : (b))
#define MAX(a, b) ((a) > (b) ? (a) : (b))

/* ------------------------------------------------------------------------------------------ */
/* id table                                                                                    */

enum { K_ENV = 1, K_DBC = 2, K_STMT = 3, K_BUF = 9 };

typedef struct Ent {
    int id, kind, parent;           /* parent: env of a dbc, dbc of a stmt, stmt of a buffer */
    SQLHANDLE h;
    int syn; char sst[6], smsg[120]; /* synthetic diagnostic, reported before the driver's */
    /* stmt */
    int conc;                       /* SQL_ATTR_CONCURRENCY as set by the Java, -1 if never */
    int lastcol;                    /* last column read with SQLGetData on this row */
    int ccol, cct, cdone;           /* GetData cache: column (0 = none), C type, exhausted */
    SQLLEN clen, coff;              /* cached length (-1 NULL) and read offset */
    char *cdata;
    SQLWCHAR *sqlw;                 /* text of the last prepare (sqln units), for reprep() */
    int sqln, rew;                  /* rew: prepared as rewritten with DEFAULT, bound to match */
    /* bound buffer */
    int par, num, live, out, ctype; /* parameter (par=1) or column number num */
    int jcap;                       /* out parameter: size of the Java buffer */
    int st, dd, dflt;               /* parameter: SQL type, digits, set to its DEFAULT */
    SQLULEN cs;                     /* parameter: column size */
    SQLLEN ind, cap;                /* native indicator, buffer size */
    char *data;
} Ent;

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static Ent **tab;
static int *gens, *freel, ntab, nfree, captab;
#define LOCK pthread_mutex_lock(&mu)
#define UNLOCK pthread_mutex_unlock(&mu)

static Ent *byid(int id) /* lock held */
{
    int s = (id & 0xFFFFF) - 1;
    return id > 0 && s >= 0 && s < ntab && tab[s] && tab[s]->id == id ? tab[s] : NULL;
}

static Ent *find(int id, int kind) /* lock held */
{
    Ent *e = byid(id);
    return e && e->kind == kind ? e : NULL;
}

/* lookup for an ordinary native: clears the synthetic diagnostic, like ODBC clears its own */
static Ent *lk(int id, int kind)
{
    LOCK;
    Ent *e = find(id, kind);
    if (e) e->syn = 0;
    UNLOCK;
    return e;
}

static Ent *ent_new(int kind, SQLHANDLE h, int parent)
{
    Ent *e = calloc(1, sizeof *e);
    if (!e) return NULL;
    e->kind = kind, e->h = h, e->parent = parent, e->conc = -1;
    LOCK;
    int s = -1;
    if (nfree) s = freel[--nfree];
    else if (ntab < 0xFFFFE) {
        if (ntab == captab) {
            int c = captab ? captab * 2 : 256;
            Ent **t = realloc(tab, c * sizeof *t); if (t) tab = t;
            int *g = realloc(gens, c * sizeof *g); if (g) gens = g;
            int *f = realloc(freel, c * sizeof *f); if (f) freel = f;
            if (t && g && f) captab = c;
        }
        if (ntab < captab) s = ntab++, gens[s] = 0;
    }
    if (s >= 0) tab[s] = e, e->id = (s + 1) | ((++gens[s] & 0x3FF) << 20);
    UNLOCK;
    if (s < 0) free(e), e = NULL;
    return e;
}

static void ent_free(Ent *e) /* lock held */
{
    int s = (e->id & 0xFFFFF) - 1;
    tab[s] = NULL, freel[nfree++] = s;
    free(e->cdata), free(e->data), free(e->sqlw), free(e);
}

/* frees everything owned by id (recursively), and id itself if self */
static void drop(int id, int self) /* lock held */
{
    for (int i = 0; i < ntab; i++)
        if (tab[i] && tab[i]->parent == id) drop(tab[i]->id, 1);
    Ent *e = byid(id);
    if (self && e) ent_free(e);
}

/* frees the buffers of a stmt: par = 1 parameters, 0 columns */
static void drop_bufs(int sid, int par) /* lock held */
{
    for (int i = 0; i < ntab; i++)
        if (tab[i] && tab[i]->kind == K_BUF && tab[i]->parent == sid && tab[i]->par == par)
            ent_free(tab[i]);
}

/* the committed buffer bound to (stmt, parameter/column num) */
static Ent *cur_buf(int sid, int par, int num) /* lock held */
{
    for (int i = 0; i < ntab; i++) {
        Ent *b = tab[i];
        if (b && b->kind == K_BUF && b->parent == sid && b->par == par && b->num == num && b->live)
            return b;
    }
    return NULL;
}

static jint syn(Ent *e, const char *st, const char *msg)
{
    LOCK;
    e->syn = 1;
    snprintf(e->sst, sizeof e->sst, "%s", st);
    snprintf(e->smsg, sizeof e->smsg, "%s", msg);
    UNLOCK;
    return SQL_ERROR;
}

/* ------------------------------------------------------------------------------------------ */
/* JNI helpers                                                                                 */

typedef struct { char *p; int n; } Bytes; /* copy of a byte[] plus 2 NUL bytes; p NULL if null */

static Bytes jb(JNIEnv *je, jbyteArray a)
{
    Bytes b = { NULL, 0 };
    if (!a) return b;
    b.n = (*je)->GetArrayLength(je, a);
    if ((b.p = calloc(b.n + 2, 1))) (*je)->GetByteArrayRegion(je, a, 0, b.n, (jbyte *)b.p);
    else b.n = 0;
    return b;
}

static jint alen(JNIEnv *je, jarray a) { return a ? (*je)->GetArrayLength(je, a) : 0; }

static void seti(JNIEnv *je, jintArray a, jint v)
{
    if (alen(je, a) > 0) (*je)->SetIntArrayRegion(je, a, 0, 1, &v);
}

/* copies n bytes into a[0..], then zero-fills a up to lim bytes (both clamped to the array) */
static void putb(JNIEnv *je, jbyteArray a, const void *src, jint n, jint lim)
{
    jint l = alen(je, a);
    static const jbyte zero[256];
    lim = MIN(lim, l), n = MAX(0, MIN(n, lim));
    if (n) (*je)->SetByteArrayRegion(je, a, 0, n, (const jbyte *)src);
    for (jint i = n; i < lim; i += 256) (*je)->SetByteArrayRegion(je, a, i, MIN(256, lim - i), zero);
}

static void pairs(JNIEnv *je, jintArray a, jint id, jint cookie)
{
    jint v[4] = { id, cookie, 0, 0 };
    if (a) (*je)->SetIntArrayRegion(je, a, 0, MIN(4, alen(je, a)), v);
}

static jint clampi(SQLLEN v) { return v > INT_MAX ? INT_MAX : v < INT_MIN ? INT_MIN : (jint)v; }

/* UTF-16LE -> UTF-8, at most max bytes; returns the bytes written */
static SQLLEN u16to8(const SQLWCHAR *s, SQLLEN n, unsigned char *d, SQLLEN max)
{
    SQLLEN o = 0;
    for (SQLLEN i = 0; i < n; i++) {
        unsigned c = s[i], k;
        if (c >= 0xD800 && c < 0xDC00 && i + 1 < n && s[i + 1] >= 0xDC00 && s[i + 1] < 0xE000)
            c = 0x10000 + ((c - 0xD800) << 10) + (s[++i] - 0xDC00);
        k = c < 0x80 ? 1 : c < 0x800 ? 2 : c < 0x10000 ? 3 : 4;
        if (o + k > max) break;
        for (unsigned j = k - 1; j > 0; j--) d[o + j] = 0x80 | (c & 0x3F), c >>= 6;
        d[o] = k == 1 ? c : (0xF00 >> k) | c;
        o += k;
    }
    return o;
}

/* UTF-8 -> UTF-16LE, at most max units; returns the units written */
static SQLLEN u8to16(const unsigned char *s, SQLLEN n, SQLWCHAR *d, SQLLEN max)
{
    SQLLEN o = 0;
    for (SQLLEN i = 0; i < n;) {
        unsigned c = s[i++], k = c >= 0xF0 ? 3 : c >= 0xE0 ? 2 : c >= 0xC0 ? 1 : 0;
        if (i + k > n) break;
        if (k) for (c &= 0x3F >> k; k--;) c = c << 6 | (s[i++] & 0x3F);
        if (o + 1 + (c >= 0x10000) > max) break;
        if (c >= 0x10000) d[o++] = 0xD800 + ((c - 0x10000) >> 10), c = 0xDC00 + (c & 0x3FF);
        d[o++] = c;
    }
    return o;
}

/* DBMaker's connect and disconnect modes (1402, 1431) and 1403: MariaDB has none of them, and the
 * driver manager would refuse the 1403 that JdbcOdbcConnection.close sets before it closes its
 * statements while one of them still waits for stream data.  Setting them does nothing (rc 0);
 * reading them goes to the driver, which answers with its diagnostic. */
static int isdm(int attr) { return attr == 1402 || attr == 1403 || attr == 1431; }

/* java.sql.Types codes that are not ODBC SQL types */
static int sqlt(int t, int dflt)
{
    switch (t) {
    case 16: return SQL_BIT;
    case -15: return SQL_WCHAR;
    case -16: case 2011: return SQL_WLONGVARCHAR;
    case 2005: return SQL_LONGVARCHAR;
    case 2004: return SQL_LONGVARBINARY;
    }
    return t == 0 || t >= 1111 ? dflt : t;
}

/* C type for a data-at-exec stream of the given type code */
static int ctyp(int t)
{
    return t == -8 || t == -9 || t == -10 ? SQL_C_WCHAR : t == -2 || t == -3 || t == -4 ? SQL_C_BINARY : SQL_C_CHAR;
}

/* ------------------------------------------------------------------------------------------ */
/* environment, error table, diagnostics                                                       */

J(sqlAllocHandleEnv, jint type, jint in, jintArray out, jintArray zeroOrOne, jint envArg, jintArray trig)
{
    SQLHENV h = SQL_NULL_HENV;
    if (!OK(SQLAllocHandle(SQL_HANDLE_ENV, SQL_NULL_HANDLE, &h))) return -1000;
    Ent *e = NULL;
    if (!OK(SQLSetEnvAttr(h, SQL_ATTR_ODBC_VERSION, (SQLPOINTER)SQL_OV_ODBC3, 0))
        || !(e = ent_new(K_ENV, h, 0))) {
        SQLFreeHandle(SQL_HANDLE_ENV, h);
        return -1000;
    }
    seti(je, out, e->id);
    return 0;
}

J(sqlutErrTable, jbyteArray name, jintArray len, jint f)
{
    const char *d = getenv("DMJDBC_MSGDIR");
    int n = d ? (int)strlen(d) : 0;
    if (n >= 256 || n >= alen(je, name)) return -1;
    putb(je, name, d ? d : "", n, alen(je, name));
    seti(je, len, n + 1);
    return 0;
}

J(sqlGetDiagFieldInt, jint type, jint id, jint rec, jint ident, jintArray out, jint f)
{
    LOCK;
    Ent *e = type >= 1 && type <= 3 ? find(id, type) : NULL;
    int s = e && e->syn;
    SQLHANDLE h = e ? e->h : NULL;
    UNLOCK;
    if (!e) return -2;
    if (s && ident == SQL_DIAG_NUMBER) return seti(je, out, 1), 0;
    SQLLEN v = 0;
    SQLRETURN rc = SQLGetDiagField(type, h, rec, ident, &v, sizeof v, NULL);
    if (OK(rc)) seti(je, out, (jint)v);
    return OK0(rc);
}

J(sqlGetDiagRec, jint type, jint id, jint rec, jbyteArray state, jintArray nat, jbyteArray msg, jintArray pcb, jint f)
{
    SQLWCHAR st[6] = { 0 }, m[256] = { 0 };
    SQLINTEGER ne = 0;
    SQLSMALLINT n = 0;
    SQLRETURN rc;
    LOCK;
    Ent *e = type >= 1 && type <= 3 ? find(id, type) : NULL;
    int s = e && e->syn;
    SQLHANDLE h = e ? e->h : NULL;
    if (s) {
        for (int i = 0; i < 5; i++) st[i] = (unsigned char)e->sst[i];
        for (n = 0; e->smsg[n] && n < 255; n++) m[n] = (unsigned char)e->smsg[n];
    }
    UNLOCK;
    if (!e) return -2;
    if (s) rc = rec == 1 ? SQL_SUCCESS : SQL_NO_DATA;
    else rc = SQLGetDiagRecW(type, h, rec, st, &ne, m, 256, &n);
    if (!OK(rc)) return rc;
    n = MIN(MAX(n, 0), 255);
    putb(je, state, st, 10, 10);
    seti(je, nat, ne);
    putb(je, msg, m, n * 2, alen(je, msg));
    seti(je, pcb, n * 2);
    return 0;
}

/* ------------------------------------------------------------------------------------------ */
/* connection                                                                                  */

J(sqlAllocHandle, jint type, jint in, jintArray out, jint f)
{
    SQLHANDLE h = SQL_NULL_HANDLE, ph = SQL_NULL_HANDLE;
    if (type != SQL_HANDLE_DBC && type != SQL_HANDLE_STMT) return -2;
    Ent *p = lk(in, type - 1), *e;
    if (!p) return -2;
    ph = p->h;
    SQLRETURN rc = SQLAllocHandle(type, ph, &h);
    if (!OK(rc)) return rc;
    if (!(e = ent_new(type, h, in))) {
        SQLFreeHandle(type, h);
        return SQL_ERROR;
    }
    /* ODBC's default cursor is forward-only; MariaDB's driver starts with a static one */
    if (type == SQL_HANDLE_STMT) SQLSetStmtAttrW(h, SQL_ATTR_CURSOR_TYPE, (SQLPOINTER)SQL_CURSOR_FORWARD_ONLY, 0);
    seti(je, out, e->id);
    return 0;
}

J(sqlFreeHandle, jint type, jint id, jint f)
{
    LOCK;
    Ent *e = type >= 1 && type <= 3 ? find(id, type) : NULL;
    SQLRETURN rc = SQL_INVALID_HANDLE;
    if (e && type == SQL_HANDLE_STMT) SQLCancel(e->h); /* leaves a pending data-at-exec */
    if (e) e->syn = 0, rc = SQLFreeHandle(type, e->h);
    if (e && OK(rc)) drop(id, 1);
    UNLOCK;
    return OK0(rc);
}

J(sqlConnect, jint id, jbyteArray dsn, jbyteArray uid, jbyteArray pwd, jint f)
{
    Ent *e = lk(id, K_DBC);
    if (!e) return -2;
    Bytes d = jb(je, dsn), u = jb(je, uid), p = jb(je, pwd);
    SQLRETURN rc = SQLConnectW(e->h, (SQLWCHAR *)d.p, d.n / 2, (SQLWCHAR *)u.p, u.n / 2, (SQLWCHAR *)p.p, p.n / 2);
    free(d.p), free(u.p), free(p.p);
    return rc;
}

J(sqlDisconnect, jint id, jint f)
{
    Ent *e = lk(id, K_DBC);
    if (!e) return -2;
    LOCK;
    SQLRETURN rc = SQLDisconnect(e->h);
    if (OK(rc)) drop(id, 0); /* the driver manager freed the statements */
    UNLOCK;
    return OK0(rc);
}

static jint setca(JNIEnv *je, jint id, jint attr, SQLPOINTER v, SQLINTEGER len)
{
    Ent *e = lk(id, K_DBC);
    if (!e) return -2;
    return isdm(attr) ? 0 : SQLSetConnectAttrW(e->h, attr, v, len);
}

J(sqlSetConnectAttrInt, jint id, jint attr, jint v, jint f)
{
    return setca(je, id, attr, (SQLPOINTER)(intptr_t)v, SQL_IS_INTEGER);
}

J(sqlSetConnectAttrInt2, jint id, jint attr, jint v, jint len, jint f)
{
    return setca(je, id, attr, (SQLPOINTER)(intptr_t)v, len);
}

J(sqlSetConnectAttrString, jint id, jint attr, jbyteArray val, jint f)
{
    Bytes b = jb(je, val); /* NUL-terminated copy; MariaDB reads the length of the ODBC string
                              attributes (tracefile, translate lib, catalog) as characters */
    jint rc = setca(je, id, attr, b.p, attr == 105 || attr == 106 || attr == 109 ? SQL_NTS : b.n);
    free(b.p);
    return rc;
}

static jint getcai(JNIEnv *je, jint id, jint attr, jintArray out, jintArray len)
{
    Ent *e = lk(id, K_DBC);
    if (!e) return -2;
    SQLULEN v = 0;
    SQLINTEGER l = 0;
    SQLRETURN rc = SQLGetConnectAttrW(e->h, attr, &v, sizeof v, &l);
    if (OK(rc)) seti(je, out, (jint)v), seti(je, len, l);
    return OK0(rc);
}

J(sqlGetConnectAttrInt, jint id, jint attr, jintArray out, jint f) { return getcai(je, id, attr, out, NULL); }
J(sqlGetConnectAttrInt2, jint id, jint attr, jintArray out, jintArray len, jint f) { return getcai(je, id, attr, out, len); }

/* string attribute of a dbc; len = bytes, clamped to buffer - 2 */
J(sqlGetConnectAttrString, jint id, jint attr, jbyteArray val, jintArray len, jint f)
{
    Ent *e = lk(id, K_DBC);
    if (!e) return -2;
    jint n = alen(je, val);
    char *b = calloc(n + 2, 1);
    SQLINTEGER l = 0;
    SQLRETURN rc = b ? SQLGetConnectAttrW(e->h, attr, b, n, &l) : SQL_ERROR;
    if (OK(rc)) putb(je, val, b, n, n), seti(je, len, MAX(0, MIN(l, n - 2)));
    free(b);
    return OK0(rc);
}

J(sqlTransact, jint envid, jint id, jint op, jint f)
{
    Ent *e = id ? lk(id, K_DBC) : lk(envid, K_ENV);
    if (!e) return -2;
    return SQLEndTran(id ? SQL_HANDLE_DBC : SQL_HANDLE_ENV, e->h, op);
}

static jint getinfo(JNIEnv *je, jint id, jint it, jintArray out, int shrt)
{
    Ent *e = lk(id, K_DBC);
    if (!e) return -2;
    SQLULEN v = 0;
    SQLRETURN rc = SQLGetInfoW(e->h, it, &v, sizeof v, NULL);
    if (OK(rc)) seti(je, out, shrt ? (jint)(SQLUSMALLINT)v : (jint)(SQLUINTEGER)v);
    return OK0(rc);
}

J(sqlGetInfoShort, jint id, jint it, jintArray out, jint f) { return getinfo(je, id, it, out, 1); }
J(sqlGetInfoInt, jint id, jint it, jintArray out, jint f) { return getinfo(je, id, it, out, 0); }

J(sqlGetInfoStr, jint id, jint it, jbyteArray val, jint size, jintArray pcb, jint f)
{
    Ent *e = lk(id, K_DBC);
    if (!e) return -2;
    jint n = MAX(0, MIN(size, alen(je, val)));
    char *b = calloc(n + 2, 1);
    SQLSMALLINT l = 0;
    SQLRETURN rc = b ? SQLGetInfoW(e->h, it, b, n, &l) : SQL_ERROR;
    if (OK(rc)) putb(je, val, b, n, n), seti(je, pcb, MAX(0, MIN(l, n - 2)));
    free(b);
    return OK0(rc);
}

/* ------------------------------------------------------------------------------------------ */
/* statement                                                                                   */

static void cclear(Ent *e)
{
    free(e->cdata);
    e->cdata = NULL, e->ccol = 0, e->lastcol = 0;
}

/* lookup of a stmt for a native that moves the cursor or (re)executes */
static Ent *lkx(int id)
{
    Ent *e = lk(id, K_STMT);
    if (e) cclear(e);
    return e;
}

J(sqlFreeStmt, jint id, jint opt, jint f)
{
    if (opt == SQL_DROP) return JN(JNIPKG, sqlFreeHandle)(je, self, SQL_HANDLE_STMT, id, f);
    Ent *e = lkx(id);
    if (!e) return -2;
    SQLRETURN rc = SQLFreeStmt(e->h, opt);
    LOCK;
    if (OK(rc) && (opt == SQL_UNBIND || opt == SQL_RESET_PARAMS)) drop_bufs(id, opt == SQL_RESET_PARAMS);
    UNLOCK;
    return OK0(rc);
}

J(sqlCloseCursor, jint id, jint f)
{
    Ent *e = lkx(id);
    if (!e) return -2;
    return OK0(SQLFreeStmt(e->h, SQL_CLOSE));
}

J(sqlSetStmtAttrInt, jint id, jint attr, jint v, jint f)
{
    Ent *e = lk(id, K_STMT);
    if (!e) return -2;
    SQLRETURN rc = SQLSetStmtAttrW(e->h, attr, (SQLPOINTER)(intptr_t)v, SQL_IS_INTEGER);
    if (OK(rc) && attr == SQL_ATTR_CONCURRENCY) e->conc = v; /* MariaDB reports READ_ONLY */
    /* MariaDB turns KEYSET (and DYNAMIC without the data source's option 32) into STATIC with
       01S02: the Java's warning would skip the concurrency it sets next
       (Connection.setCursorProperty); the type read back tells */
    if (attr == SQL_ATTR_CURSOR_TYPE) return OK0(rc);
    return rc;
}

J(sqlGetStmtAttrInt, jint id, jint attr, jintArray out, jint f)
{
    Ent *e = lk(id, K_STMT);
    if (!e) return -2;
    if (attr == SQL_ATTR_CONCURRENCY && e->conc >= 0) return seti(je, out, e->conc), 0;
    SQLULEN v = 0;
    SQLRETURN rc = SQLGetStmtAttrW(e->h, attr, &v, sizeof v, NULL);
    if (OK(rc)) seti(je, out, (jint)v);
    return OK0(rc);
}

/* MariaDB leaves buffer and indicator of a NULL output parameter untouched, and NUL-terminates
 * every real output: before executing, put a non-zero byte just after the input of each out
 * buffer (the driver reads no further) so that outval() can tell NULL from a value */
static void arm(int sid)
{
    LOCK;
    for (int i = 0; i < ntab; i++) {
        Ent *b = tab[i];
        if (b && b->kind == K_BUF && b->parent == sid && b->out && MAX(b->ind, 0) < b->cap) b->data[MAX(b->ind, 0)] = 1;
    }
    UNLOCK;
}

/* SQL_DEFAULT_PARAM, emulated (see sqlBindInParameterDefault): a parameter set to its default
 * is a buffer with dflt = 1, bound to NULL.  sqlExecute then prepares the text with DEFAULT in
 * place of each such '?' (counted outside quotes and backquotes) and binds the others under
 * their new numbers, from the records of the bindings (the same buffers, so data-at-exec
 * tokens still give the original number).  The original text and numbering come back lazily
 * (restore) when a later native needs them, so the row count and the diagnostics of that
 * execute stay readable. */
static int dflt(int sid, int par) /* lock held */
{
    Ent *b = cur_buf(sid, 1, par);
    return b && b->dflt;
}

static int marked(int sid) /* lock held */
{
    for (int i = 0; i < ntab; i++)
        if (tab[i] && tab[i]->kind == K_BUF && tab[i]->parent == sid && tab[i]->live && tab[i]->dflt) return 1;
    return 0;
}

/* prepares the stmt's text, rewritten if rew, and binds its parameters to match */
static SQLRETURN reprep(Ent *e, int rew)
{
    SQLWCHAR *w = malloc((7 * e->sqln + 1) * sizeof *w), q = 0;
    int n = 0, np = 0, k = 0;
    if (!w) return syn(e, "HY001", "memory allocation error");
    LOCK;
    for (int i = 0; i < e->sqln; i++) {
        SQLWCHAR c = e->sqlw[i];
        if (q && q != '`' && c == '\\' && i + 1 < e->sqln) w[n++] = c, c = e->sqlw[++i];
        else if (q ? c == q : c == '\'' || c == '"' || c == '`') q = q ? 0 : c;
        else if (!q && c == '?' && dflt(e->id, ++np) && rew) {
            for (const char *d = "DEFAULT"; *d; d++) w[n++] = *d;
            continue;
        }
        w[n++] = c;
    }
    UNLOCK;
    SQLRETURN rc = SQLPrepareW(e->h, w, n);
    free(w);
    e->rew = rew || !OK(rc); /* a failed prepare leaves nothing: redo it next time */
    if (OK(rc)) rc = SQLFreeStmt(e->h, SQL_RESET_PARAMS);
    LOCK;
    for (int p = 1; p <= np && OK(rc); p++) {
        Ent *b = cur_buf(e->id, 1, p);
        if (!(rew && b && b->dflt) && ++k && b)
            rc = SQLBindParameter(e->h, k, b->out ? SQL_PARAM_INPUT_OUTPUT : SQL_PARAM_INPUT, b->ctype, b->st,
                                  b->cs, b->dd, b->data, b->cap, &b->ind);
    }
    UNLOCK;
    return rc;
}

static void restore(Ent *e)
{
    if (e->rew) reprep(e, 0);
}

static jint exec(JNIEnv *je, jint id, jbyteArray sql, int mode)
{
    Ent *e = lkx(id);
    if (!e) return -2;
    if (mode) arm(id);
    LOCK;
    int m = mode == 2 && marked(id);
    UNLOCK;
    SQLRETURN rc = mode == 2 && (m || e->rew) ? reprep(e, m) : 0;
    if (!OK(rc)) return rc;
    Bytes b = jb(je, sql);
    rc = mode == 2 ? SQLExecute(e->h)
        : mode ? SQLExecDirectW(e->h, (SQLWCHAR *)b.p, b.n / 2) : SQLPrepareW(e->h, (SQLWCHAR *)b.p, b.n / 2);
    if (mode == 2) free(b.p);
    else free(e->sqlw), e->sqlw = (SQLWCHAR *)b.p, e->sqln = b.n / 2, e->rew = 0;
    return rc;
}

J(sqlPrepare, jint id, jbyteArray sql, jint f) { return exec(je, id, sql, 0); }
J(sqlExecDirect, jint id, jbyteArray sql, jint f) { return exec(je, id, sql, 1); }
J(sqlExecute, jint id, jint f) { return exec(je, id, NULL, 2); }

/* the getters that return one SQLSMALLINT/SQLLEN count */
static jint count(JNIEnv *je, jint id, int what, jintArray out)
{
    Ent *e = lk(id, K_STMT);
    if (!e) return -2;
    SQLSMALLINT s = 0;
    SQLLEN l = 0;
    if (what == 0) restore(e);
    SQLRETURN rc = what == 0 ? SQLNumParams(e->h, &s) : what == 1 ? SQLNumResultCols(e->h, &s) : SQLRowCount(e->h, &l);
    if (OK(rc)) seti(je, out, what == 2 ? clampi(l) : s);
    return OK0(rc);
}

J(sqlNumParams, jint id, jintArray out, jint f) { return count(je, id, 0, out); }
J(sqlNumResultCol, jint id, jintArray out, jint f) { return count(je, id, 1, out); }
J(sqlNumResultCols, jint id, jintArray out, jint f) { return count(je, id, 1, out); }
J(sqlRowCount, jint id, jintArray out, jint f) { return count(je, id, 2, out); }

J(sqlCancel, jint id, jint f)
{
    Ent *e = lk(id, K_STMT);
    return e ? OK0(SQLCancel(e->h)) : -2;
}

J(sqlSetCursorName, jint id, jbyteArray name, jint f)
{
    Ent *e = lk(id, K_STMT);
    if (!e) return -2;
    Bytes b = jb(je, name);
    SQLRETURN rc = SQLSetCursorNameW(e->h, (SQLWCHAR *)b.p, b.n / 2);
    free(b.p);
    return OK0(rc);
}

J(sqlGetCursorName, jint id, jbyteArray name, jint size, jintArray len, jint f)
{
    Ent *e = lk(id, K_STMT);
    if (!e) return -2;
    SQLWCHAR b[257] = { 0 };
    SQLSMALLINT n = 0;
    SQLRETURN rc = SQLGetCursorNameW(e->h, b, 256, &n);
    jint lim = MIN(size, alen(je, name)), nb = MAX(0, MIN(n * 2, MIN(lim - 2, 510)));
    if (OK(rc)) putb(je, name, b, nb, lim), seti(je, len, nb);
    return OK0(rc);
}

/* ------------------------------------------------------------------------------------------ */
/* parameter description                                                                       */

J(sqlGetParamType, jint id, jint par, jintArray type, jint f)
{
    Ent *e = lk(id, K_STMT);
    if (!e) return -2;
    restore(e);
    SQLSMALLINT t = SQL_VARCHAR, d = 0, n = SQL_NULLABLE_UNKNOWN; /* MariaDB leaves d unwritten */
    SQLULEN s = 0;
    SQLRETURN rc = SQLDescribeParam(e->h, par, &t, &s, &d, &n);
    if (OK(rc)) seti(je, type, t);
    return OK0(rc);
}

/* ------------------------------------------------------------------------------------------ */
/* bound buffers: native copies of the data plus an SQLLEN indicator, one table entry each; the
 * Java gets the pair (id, stmt id) and hands it back to ReleaseGlobalPtr/releaseStoredBytes   */

static Ent *newbuf(int sid, int par, int num, int ct, SQLLEN cap)
{
    Ent *b = ent_new(K_BUF, NULL, sid);
    if (!b) return NULL;
    b->par = par, b->num = num, b->ctype = ct, b->cap = cap;
    if (!(b->data = calloc(MAX(cap, 8) + 8, 1))) LOCK, ent_free(b), UNLOCK, b = NULL;
    return b;
}

/* after the ODBC bind: on success the buffer replaces (frees) the previous one of the same
 * parameter/column and its id goes to the Java; on failure it is freed */
static SQLRETURN commit(JNIEnv *je, Ent *b, SQLRETURN rc, jintArray pr)
{
    LOCK;
    if (OK(rc)) {
        Ent *o;
        while ((o = cur_buf(b->parent, b->par, b->num))) ent_free(o);
        b->live = 1;
    } else ent_free(b), b = NULL;
    UNLOCK;
    if (b) pairs(je, pr, b->id, b->parent);
    return rc;
}

static const char hex[] = "0123456789ABCDEF";

/* input of a typed binding into dst, for an INOUT binding of C type ct: the bytes themselves from
 * binary to binary, else as UTF-8 text; returns bytes or NULL_DATA */
static SQLLEN totext(Ent *o, int ct, unsigned char *dst, SQLLEN cap)
{
    char t[64];
    const unsigned char *d = (const unsigned char *)o->data;
    SQLLEN n = 0, max = cap - 1;
    if (o->out || o->ind < 0) return SQL_NULL_DATA;
    switch (o->ctype) {
    case SQL_C_WCHAR: return u16to8((const SQLWCHAR *)d, o->ind / 2, dst, max);
    case SQL_C_BINARY:
        if (ct == SQL_C_BINARY) return memcpy(dst, d, n = MIN(o->ind, max)), n;
        for (n = 0; n < o->ind && 2 * n + 1 < max; n++) dst[2 * n] = hex[d[n] >> 4], dst[2 * n + 1] = hex[d[n] & 15];
        return n * 2;
    case SQL_C_SLONG: snprintf(t, sizeof t, "%d", (int)*(SQLINTEGER *)d); break;
    case SQL_C_SSHORT: snprintf(t, sizeof t, "%d", (int)*(SQLSMALLINT *)d); break;
    case SQL_C_DOUBLE:
    case SQL_C_FLOAT: {
        double v = o->ctype == SQL_C_FLOAT ? *(float *)d : *(double *)d;
        for (int p = o->ctype == SQL_C_FLOAT ? 6 : 15; p <= 17; p++) { /* shortest that round-trips */
            snprintf(t, sizeof t, "%.*g", p, v);
            if (o->ctype == SQL_C_FLOAT ? (float)strtod(t, NULL) == (float)v : strtod(t, NULL) == v) break;
        }
        break;
    }
    case SQL_C_TYPE_DATE: {
        SQL_DATE_STRUCT *x = (SQL_DATE_STRUCT *)d;
        snprintf(t, sizeof t, "%04d-%02d-%02d", x->year, x->month, x->day);
        break;
    }
    case SQL_C_TYPE_TIME: {
        SQL_TIME_STRUCT *x = (SQL_TIME_STRUCT *)d;
        snprintf(t, sizeof t, "%02d:%02d:%02d", x->hour, x->minute, x->second);
        break;
    }
    case SQL_C_TYPE_TIMESTAMP: {
        SQL_TIMESTAMP_STRUCT *x = (SQL_TIMESTAMP_STRUCT *)d;
        int k = snprintf(t, sizeof t, "%04d-%02d-%02d %02d:%02d:%02d", x->year, x->month, x->day,
                         x->hour, x->minute, x->second);
        if (x->fraction) snprintf(t + k, sizeof t - k, ".%06u", (unsigned)(x->fraction / 1000));
        break;
    }
    default: return SQL_NULL_DATA;
    }
    n = MIN((SQLLEN)strlen(t), max);
    memcpy(dst, t, n);
    return n;
}

/* binds parameter par; src/n = input bytes, cap = buffer size, ind = indicator.
 * io INPUT_OUTPUT: the input comes from the previous typed input binding (as text) */
static jint bindp(JNIEnv *je, jint sid, jint par, int io, int ct, int st, SQLULEN cs, int dd,
                  const void *src, SQLLEN n, SQLLEN cap, SQLLEN ind, jintArray pr)
{
    Ent *e = lk(sid, K_STMT), *b;
    if (!e) return -2;
    pairs(je, pr, 0, 0);
    if (!(b = newbuf(sid, 1, par, ct, cap))) return syn(e, "HY001", "memory allocation error");
    if (src && n > 0) memcpy(b->data, src, MIN(n, cap));
    b->st = st, b->cs = cs, b->dd = dd, b->dflt = ind == SQL_DEFAULT_PARAM;
    b->ind = b->dflt ? SQL_NULL_DATA : ind;
    if (ind == SQL_DATA_AT_EXEC) *(SQLINTEGER *)b->data = par; /* the token sqlParamData returns */
    if (io == SQL_PARAM_INPUT_OUTPUT) {
        b->out = 1, b->jcap = (int)n;
        LOCK;
        Ent *o = cur_buf(sid, 1, par);
        b->ind = o ? totext(o, ct, (unsigned char *)b->data, cap) : SQL_NULL_DATA;
        UNLOCK;
    }
    return commit(je, b, SQLBindParameter(e->h, par, io, ct, st, cs, dd, b->data, cap, &b->ind), pr);
}

#define PIN SQL_PARAM_INPUT

J(sqlBindInParameterString, jint s, jint p, jint t, jbyteArray data, jbyteArray g, jbyteArray gl, jintArray pr, jint f1, jint f2)
{
    Bytes b = jb(je, data);
    int st = sqlt(t, SQL_VARCHAR), dd = 0, nc = b.n / 2;
    for (int i = 0; (st == SQL_DECIMAL || st == SQL_NUMERIC) && i < nc; i++)
        if (((SQLWCHAR *)b.p)[i] == '.') dd = nc - i - 1;
    jint rc = bindp(je, s, p, PIN, SQL_C_WCHAR, st, MAX(1, nc), dd, b.p, b.n, b.n, b.n, pr);
    free(b.p);
    return rc;
}

J(sqlBindInParameterBinary, jint s, jint p, jint t, jbyteArray data, jbyteArray g, jbyteArray gl, jintArray pr, jint f1, jint f2)
{
    Bytes b = jb(je, data);
    jint rc = bindp(je, s, p, PIN, SQL_C_BINARY, sqlt(t, SQL_VARBINARY), MAX(1, b.n), 0, b.p, b.n, b.n, b.n, pr);
    free(b.p);
    return rc;
}

J(sqlBindInParameterNull, jint s, jint p, jint t, jbyteArray ind, jintArray pr, jint f1, jint f2)
{
    return bindp(je, s, p, PIN, SQL_C_CHAR, sqlt(t, SQL_VARCHAR), 1, 0, NULL, 0, 2, SQL_NULL_DATA, pr);
}

J(sqlBindInParameterInt, jint s, jint p, jint t, jint v, jbyteArray g, jintArray pr, jint f1, jint f2)
{
    SQLINTEGER x = v;
    int st = sqlt(t, SQL_INTEGER);
    return bindp(je, s, p, PIN, SQL_C_SLONG, st, st == SQL_INTEGER ? 10 : 5, 0, &x, 4, 4, 4, pr);
}

J(sqlBindInParameterFloat, jint s, jint p, jint t, jfloat v, jbyteArray g, jintArray pr, jint f1, jint f2)
{
    float x = v;
    int st = sqlt(t, SQL_REAL);
    return bindp(je, s, p, PIN, SQL_C_FLOAT, st, st == SQL_REAL ? 7 : 15, 0, &x, 4, 4, 4, pr);
}

J(sqlBindInParameterDouble, jint s, jint p, jdouble v, jbyteArray g, jintArray pr, jint f1, jint f2)
{
    double x = v;
    return bindp(je, s, p, PIN, SQL_C_DOUBLE, SQL_DOUBLE, 15, 0, &x, 8, 8, 8, pr);
}

J(sqlBindInParameterDate, jint s, jint p, jint y, jint m, jint d, jbyteArray g, jintArray pr, jint f1, jint f2)
{
    SQL_DATE_STRUCT x = { y, m, d };
    return bindp(je, s, p, PIN, SQL_C_TYPE_DATE, SQL_TYPE_DATE, 10, 0, &x, sizeof x, sizeof x, sizeof x, pr);
}

J(sqlBindInParameterTime, jint s, jint p, jint h, jint mi, jint sec, jbyteArray g, jintArray pr, jint f1, jint f2)
{
    SQL_TIME_STRUCT x = { h, mi, sec };
    return bindp(je, s, p, PIN, SQL_C_TYPE_TIME, SQL_TYPE_TIME, 8, 0, &x, sizeof x, sizeof x, sizeof x, pr);
}

J(sqlBindInParameterTimestamp, jint s, jint p, jint y, jint m, jint d, jint h, jint mi, jint sec, jint nanos,
  jbyteArray g, jintArray pr, jint f1, jint f2)
{
    /* MariaDB keeps microseconds: cut the nanoseconds so that 6 decimal digits hold the value */
    SQL_TIMESTAMP_STRUCT x = { y, m, d, h, mi, sec, (SQLUINTEGER)(nanos - nanos % 1000) };
    return bindp(je, s, p, PIN, SQL_C_TYPE_TIMESTAMP, SQL_TYPE_TIMESTAMP, 26, 6, &x, sizeof x, sizeof x, sizeof x, pr);
}

/* MariaDB Connector/ODBC 3.1 has no SQL_DEFAULT_PARAM: it reads -5 as a length (heap overread
 * with SQL_C_CHAR) or sends '' / 0, never the column default.  So the parameter is bound to NULL
 * and marked; sqlExecute puts DEFAULT in its place (see reprep). */
J(sqlBindInParameterDefault, jint s, jint p, jint t, jbyteArray g, jbyteArray gl, jintArray pr, jint f)
{
    return bindp(je, s, p, PIN, SQL_C_CHAR, sqlt(t, SQL_VARCHAR), 1, 0, NULL, 0, 2, SQL_DEFAULT_PARAM, pr);
}

J(sqlBindInParameterAtexec, jint s, jint p, jint ct, jint t, jbyteArray g, jbyteArray gl, jintArray pr, jint f)
{
    return bindp(je, s, p, PIN, ctyp(ct), sqlt(t, SQL_LONGVARCHAR), INT_MAX, 0, NULL, 0, 4, SQL_DATA_AT_EXEC, pr);
}

/* OUT / INOUT: every value travels as text; the Java reads it as UTF-16LE (at most buf.length
 * bytes).  MariaDB Connector/ODBC writes output parameters as UTF-8 even for SQL_C_WCHAR, so the
 * binding is SQL_C_CHAR (UTF-8 both ways) and sqlGetParameterInd/Databuf convert to UTF-16LE.
 * Binary types are bound SQL_C_BINARY, so that the procedure gets the bytes themselves, and
 * reach the Java as hex digits, as ODBC converts binary data to character data. */
J(sqlBindOutParameter, jint s, jint p, jint t, jbyteArray buf, jbyteArray lenbuf, jintArray pr, jint f)
{
    SQLLEN jcap = MAX(alen(je, buf), 4) & ~1, cap = jcap * 3 / 2 + 8; /* room for UTF-8 */
    int st = sqlt(t, SQL_VARCHAR), dd = 0, ct = SQL_C_CHAR;
    SQLULEN cs = MAX(1, jcap / 2);
    switch (st) {
    case SQL_BINARY: case SQL_VARBINARY: case SQL_LONGVARBINARY: cs = (jcap - 2) / 4, ct = SQL_C_BINARY; break;
    case SQL_DECIMAL: case SQL_NUMERIC: cs = 65, dd = 30; break;
    case SQL_TYPE_TIMESTAMP: case SQL_TIMESTAMP: cs = 26, dd = 6; break;
    case SQL_TYPE_TIME: case SQL_TIME: cs = 8; break;
    case SQL_TYPE_DATE: case SQL_DATE: cs = 10; break;
    }
    return bindp(je, s, p, SQL_PARAM_INPUT_OUTPUT, ct, st, cs, dd, NULL, jcap, cap, 0, pr);
}

/* output parameter par as UTF-16LE into w (jcap bytes); returns its byte length (-1 NULL), or
 * -2 with a synthetic 07009 on the stmt if par is not an output parameter */
static SQLLEN outval(Ent *e, int par, SQLWCHAR **w, SQLLEN *jcap)
{
    SQLLEN n = -2;
    LOCK;
    Ent *b = cur_buf(e->id, 1, par);
    if (b && b->out && (*w = calloc(b->jcap + 2, 1))) {
        const unsigned char *d = (const unsigned char *)b->data;
        *jcap = b->jcap, n = b->ind;
        if (n >= 0 && n < b->cap && d[n]) n = b->ind = SQL_NULL_DATA; /* see arm(); NULL is also
                                                                        the next input */
        if (n != SQL_NULL_DATA && (n < 0 || n >= b->cap)) n = (SQLLEN)strnlen((const char *)d, b->cap);
        if (n != SQL_NULL_DATA && b->ctype == SQL_C_BINARY) {
            n = MIN(n, (b->jcap - 2) / 4);
            for (SQLLEN i = 0; i < n; i++) (*w)[2 * i] = hex[d[i] >> 4], (*w)[2 * i + 1] = hex[d[i] & 15];
            n *= 4;
        } else if (n != SQL_NULL_DATA) n = 2 * u8to16(d, n, *w, (b->jcap - 2) / 2);
        else n = -1;
    }
    UNLOCK;
    if (n == -2) {
        char m[96];
        snprintf(m, sizeof m, "parameter %d is not registered as an output parameter", par);
        syn(e, "07009", m);
    }
    return n;
}

/* ind[0] = byte length of output parameter p as UTF-16LE (-1 NULL); tmp = its bytes */
static jint outparam(JNIEnv *je, jint s, jint p, jintArray ind, jbyteArray tmp, jint len)
{
    Ent *e = lk(s, K_STMT);
    SQLWCHAR *w = NULL;
    SQLLEN jcap = 0, n;
    if (!e) return -2;
    if ((n = outval(e, p, &w, &jcap)) == -2) return SQL_ERROR;
    seti(je, ind, (jint)n);
    if (tmp) putb(je, tmp, w, (jint)MIN(len, jcap), alen(je, tmp));
    free(w);
    return 0;
}

J(sqlGetParameterInd, jint s, jint p, jint ret, jintArray ind) { return outparam(je, s, p, ind, NULL, 0); }
J(sqlGetParameterDatabuf, jint s, jint p, jint sql, jbyteArray tmp, jint len) { return outparam(je, s, p, NULL, tmp, len); }

/* releases one pair: a column is unbound then freed; a parameter buffer stays until it is
 * rebound, SQL_RESET_PARAMS or its stmt is freed (a failed rebind must not dangle) */
static void release(int id)
{
    LOCK;
    Ent *b = find(id, K_BUF), *s = b ? find(b->parent, K_STMT) : NULL;
    if (b && !b->par) {
        if (s) SQLBindCol(s->h, b->num, SQL_C_CHAR, NULL, 0, NULL);
        ent_free(b);
    }
    UNLOCK;
}

JV(ReleaseGlobalPtr, jint p1, jint p2) { release(p1); }
JV(releaseStoredBytes, jint p1, jint p2) { release(p1); }

/* ------------------------------------------------------------------------------------------ */
/* data at execution                                                                           */

J(sqlParamData, jint s, jintArray out, jint f)
{
    Ent *e = lkx(s);
    if (!e) return -2;
    SQLPOINTER tok = NULL;
    SQLRETURN rc = SQLParamData(e->h, &tok);
    if (rc == SQL_NEED_DATA) {
        jint n = 0;
        LOCK; /* the token is the data pointer of one of this stmt's buffers */
        for (int i = 0; i < ntab && !n; i++)
            if (tab[i] && tab[i]->kind == K_BUF && tab[i]->parent == s && tab[i]->data == tok) n = tab[i]->num;
        UNLOCK;
        seti(je, out, n);
        return rc;
    }
    return rc == SQL_SUCCESS_WITH_INFO || rc == SQL_NO_DATA ? 0 : rc;
}

J(sqlPutData, jint s, jbyteArray data, jint len, jint f)
{
    Ent *e = lk(s, K_STMT);
    if (!e) return -2;
    jint n = MAX(0, MIN(len, alen(je, data)));
    char *b = malloc(n + 1);
    if (!b) return syn(e, "HY001", "memory allocation error");
    if (n) (*je)->GetByteArrayRegion(je, data, 0, n, (jbyte *)b);
    SQLRETURN rc = SQLPutData(e->h, b, n);
    free(b);
    return OK0(rc);
}

/* ------------------------------------------------------------------------------------------ */
/* result sets                                                                                 */

J(sqlDescribeCol, jint s, jint col, jbyteArray name, jint size, jintArray nlen, jintArray type, jintArray def,
  jintArray scale, jintArray nul, jint f)
{
    Ent *e = lk(s, K_STMT);
    if (!e) return -2;
    SQLWCHAR nm[257] = { 0 };
    SQLSMALLINT nl = 0, ty = 0, sc = 0, nu = 0;
    SQLULEN sz = 0;
    SQLRETURN rc = SQLDescribeColW(e->h, col, nm, 256, &nl, &ty, &sz, &sc, &nu);
    if (!OK(rc)) return rc;
    jint nb = MIN(nl, 255) * 2, lim = MIN(size, alen(je, name));
    if (lim > 0) putb(je, name, nm, MIN(nb, lim - 2), lim);
    seti(je, nlen, nb), seti(je, type, ty), seti(je, def, clampi(sz)), seti(je, scale, sc), seti(je, nul, nu);
    return 0;
}

J(sqlColAttributeInt, jint s, jint col, jint attr, jintArray out, jint f)
{
    Ent *e = lk(s, K_STMT);
    if (!e) return -2;
    SQLLEN v = 0;
    SQLRETURN rc = SQLColAttributeW(e->h, col, attr, NULL, 0, NULL, &v);
    if (OK(rc)) seti(je, out, clampi(v));
    return OK0(rc);
}

J(sqlColAttributeStr, jint s, jint col, jint attr, jbyteArray val, jint size, jintArray pcb, jint f)
{
    Ent *e = lk(s, K_STMT);
    if (!e) return -2;
    jint n = MAX(0, MIN(size, alen(je, val)));
    char *b = calloc(n + 2, 1);
    SQLSMALLINT l = 0;
    SQLRETURN rc = b ? SQLColAttributeW(e->h, col, attr, b, n, &l, NULL) : SQL_ERROR;
    if (OK(rc)) putb(je, val, b, n, n), seti(je, pcb, MAX(0, MIN(l, n - 2)));
    free(b);
    return OK0(rc);
}

J(sqlFetch, jint s, jint f)
{
    Ent *e = lkx(s);
    return e ? OK0(SQLFetch(e->h)) : -2;
}

J(sqlFetchScroll, jint s, jint o, jint off, jint f)
{
    Ent *e = lkx(s);
    return e ? SQLFetchScroll(e->h, o, off) : -2;
}

/* MariaDB answers SQL_REFRESH from its client-side copy and still holds the row's columns as
 * read: fetching the current row again reads the server (dynamic cursor) and lets each column
 * be read again */
J(sqlSetPos, jint s, jint row, jint op, jint lock, jint f)
{
    Ent *e = lkx(s);
    if (!e) return -2;
    return op == SQL_REFRESH ? SQLFetchScroll(e->h, SQL_FETCH_RELATIVE, 0) : SQLSetPos(e->h, row, op, lock);
}

J(sqlBulkOperations, jint s, jint op, jint f)
{
    Ent *e = lkx(s);
    return e ? SQLBulkOperations(e->h, op) : -2;
}

/* SQLGetData on col, first making MariaDB forget that col was already read on this row:
 * it re-reads a column only after another column was asked for (a zero-length probe does) */
static SQLRETURN getdata(Ent *e, int col, int ct, void *buf, SQLLEN bl, SQLLEN *ind)
{
    SQLSMALLINT nc = 0;
    char dummy[4];
    SQLLEN di;
    if (e->lastcol == col && OK(SQLNumResultCols(e->h, &nc)) && nc > 1)
        SQLGetData(e->h, col == 1 ? 2 : 1, SQL_C_BINARY, dummy, 0, &di);
    e->lastcol = col;
    return SQLGetData(e->h, col, ct, buf, bl, ind);
}

/* Character and binary data go through a per-stmt cache of the last column read: the whole
 * value is read once, then the length probe (BufferLength 0) reports its total length and
 * rewinds, and reads are served in SQLGetData fashion (NUL-terminated chunks, indicator = bytes
 * remaining, SQL_SUCCESS_WITH_INFO while truncated, SQL_NO_DATA once exhausted). */
static int term(int ct) { return ct == SQL_C_CHAR ? 1 : ct == SQL_C_WCHAR ? 2 : 0; }

static SQLRETURN fill(Ent *e, int col, int ct)
{
    if (e->ccol == col && e->cct == ct) return 0;
    free(e->cdata), e->cdata = NULL, e->ccol = 0;
    SQLLEN cap = 4096, n = 0, ind = 0, t = term(ct);
    char *b = malloc(cap), *nb;
    for (;;) {
        if (!b) return SQL_ERROR;
        SQLRETURN rc = getdata(e, col, ct, b + n, cap - n, &ind);
        if (rc == SQL_NO_DATA && n) break;
        if (!OK(rc)) return free(b), rc;
        if (ind == SQL_NULL_DATA) { n = -1; break; }
        SQLLEN room = cap - n - t;
        if (t == 2) room &= ~1;
        if (ind != SQL_NO_TOTAL && ind <= room) { n += ind; break; }
        n += room;
        cap = ind == SQL_NO_TOTAL ? cap * 2 : MAX(cap * 2, n + ind - room + t + 16);
        if (!(nb = realloc(b, cap))) free(b);
        b = nb;
        e->lastcol = 0; /* continue reading the same column */
    }
    e->cdata = b, e->ccol = col, e->cct = ct, e->clen = n, e->coff = 0, e->cdone = 0;
    return 0;
}

static jint serve(JNIEnv *je, Ent *e, int col, int ct, jbyteArray tar, jint bl, jintArray pcb, jint *got)
{
    SQLRETURN rc = fill(e, col, ct);
    if (rc) return rc;
    bl = MAX(0, MIN(bl, alen(je, tar)));
    *got = 0;
    if (bl == 0) { /* length probe: report the total, consume nothing */
        e->coff = 0, e->cdone = 0;
        seti(je, pcb, clampi(e->clen));
        return 0;
    }
    if (e->cdone) return SQL_NO_DATA;
    if (e->clen < 0) return e->cdone = 1, seti(je, pcb, -1), 0;
    int t = term(ct);
    SQLLEN rem = e->clen - e->coff, room = MAX(0, bl - t);
    if (t == 2) room &= ~1;
    *got = (jint)MIN(rem, room);
    putb(je, tar, e->cdata + e->coff, *got, MIN(bl, *got + t));
    e->coff += *got;
    seti(je, pcb, clampi(rem));
    if (*got < rem) return syn(e, "01004", "String data, right truncated"), SQL_SUCCESS_WITH_INFO;
    e->cdone = 1;
    return 0;
}

J(sqlGetDataStream, jint s, jint col, jint ct, jbyteArray tar, jint bl, jintArray pcb, jint f)
{
    Ent *e = lk(s, K_STMT);
    jint got;
    return e ? serve(je, e, col, ct, tar, bl, pcb, &got) : -2;
}

J(sqlGetDataStr, jint s, jint col, jint ct, jbyteArray tar, jint bl, jintArray pcb, jint f)
{
    Ent *e = lk(s, K_STMT);
    if (!e) return -2;
    jint got = 0, rc = serve(je, e, col, ct, tar, bl, pcb, &got);
    if ((ct == SQL_C_CHAR || ct == SQL_C_WCHAR) && OK(rc) && bl > 0 && e->clen >= 0) seti(je, pcb, got);
    return ct == SQL_C_CHAR ? OK0(rc) : rc;
}

static jint getnum(JNIEnv *je, jint s, jint col, int ct, void *v, jintArray pcb)
{
    Ent *e = lk(s, K_STMT);
    if (!e) return -2;
    SQLLEN ind = 0;
    SQLRETURN rc = getdata(e, col, ct, v, 0, &ind);
    if (OK(rc)) seti(je, pcb, ind == SQL_NULL_DATA ? -1 : ct == SQL_C_SLONG ? 4 : 8);
    return OK0(rc);
}

J(sqlGetDataInt, jint s, jint col, jintArray out, jintArray pcb, jint f)
{
    SQLINTEGER v = 0;
    jint rc = getnum(je, s, col, SQL_C_SLONG, &v, pcb);
    if (OK(rc)) seti(je, out, v);
    return rc;
}

J(sqlGetDataDouble, jint s, jint col, jdoubleArray out, jintArray pcb, jint f)
{
    double v = 0;
    jint rc = getnum(je, s, col, SQL_C_DOUBLE, &v, pcb);
    if (OK(rc) && alen(je, out) > 0) (*je)->SetDoubleArrayRegion(je, out, 0, 1, &v);
    return rc;
}

/* column binding for SetPos(UPDATE) / BulkOperations(ADD); bind-col natives never return 1 */
static jint bindc(JNIEnv *je, jint sid, jint col, int ct, const void *src, SQLLEN n, SQLLEN ind, jintArray pr)
{
    Ent *e = lk(sid, K_STMT), *b;
    if (!e) return -2;
    pairs(je, pr, 0, 0);
    if (!(b = newbuf(sid, 0, col, ct, n))) return syn(e, "HY001", "memory allocation error");
    if (src) memcpy(b->data, src, n);
    if ((b->ind = ind) == SQL_DATA_AT_EXEC) *(SQLINTEGER *)b->data = col; /* sqlParamData token */
    return OK0(commit(je, b, SQLBindCol(e->h, col, ct, b->data, n, &b->ind), pr));
}

J(sqlBindColInt, jint s, jint col, jint size, jint v, jbyteArray g, jintArray pr, jint f)
{
    SQLINTEGER x = v;
    return bindc(je, s, col, SQL_C_SLONG, &x, 4, 4, pr);
}

J(sqlBindColShort, jint s, jint col, jint size, jshort v, jbyteArray g, jintArray pr, jint f)
{
    SQLSMALLINT x = v;
    return bindc(je, s, col, SQL_C_SSHORT, &x, 2, 2, pr);
}

J(sqlBindColDouble, jint s, jint col, jdouble v, jbyteArray g, jintArray pr, jint f)
{
    double x = v;
    return bindc(je, s, col, SQL_C_DOUBLE, &x, 8, 8, pr);
}

J(sqlBindColFloat, jint s, jint col, jfloat v, jbyteArray g, jintArray pr, jint f)
{
    float x = v;
    return bindc(je, s, col, SQL_C_FLOAT, &x, 4, 4, pr);
}

J(sqlBindColStr, jint s, jint col, jbyteArray data, jbyteArray g, jbyteArray gl, jintArray pr, jint f)
{
    Bytes b = jb(je, data); /* UTF-16LE plus 2 NUL bytes */
    jint rc = bindc(je, s, col, SQL_C_WCHAR, b.p, b.n, MAX(0, b.n - 2), pr);
    free(b.p);
    return rc;
}

J(sqlBindColBinary, jint s, jint col, jint t, jbyteArray data, jbyteArray g, jbyteArray gl, jintArray pr, jint f)
{
    Bytes b = jb(je, data);
    jint rc = bindc(je, s, col, SQL_C_BINARY, b.p, b.n, b.n, pr);
    free(b.p);
    return rc;
}

J(sqlBindColNull, jint s, jint col, jbyteArray g, jbyteArray gl, jintArray pr, jint f)
{
    return bindc(je, s, col, SQL_C_CHAR, NULL, 2, SQL_NULL_DATA, pr);
}

J(sqlBindColIgnore, jint s, jint col, jbyteArray g, jbyteArray gl, jintArray pr, jint f)
{
    return bindc(je, s, col, SQL_C_CHAR, NULL, 2, SQL_COLUMN_IGNORE, pr);
}

J(sqlBindColAtExec, jint s, jint col, jint t, jbyteArray g, jbyteArray gl, jintArray pr, jint f)
{
    return bindc(je, s, col, ctyp(t), NULL, 4, SQL_DATA_AT_EXEC, pr);
}

/* ------------------------------------------------------------------------------------------ */
/* catalog functions: a NULL catalog means the connection's current catalog (MariaDB would
 * otherwise span every database)                                                             */

enum { C_TAB, C_COL, C_PROC, C_PCOL, C_PK, C_FK, C_SPEC, C_STAT };

static jint cat(JNIEnv *je, jint sid, int fn, int ns, jbyteArray *a, jint *l, int x, int y, int z)
{
    Ent *e = lkx(sid);
    if (!e) return -2;
    Bytes b[6];
    SQLWCHAR *p[6] = { 0 }, cur[256] = { 0 };
    SQLSMALLINT n[6] = { 0 };
    SQLINTEGER cl = 0;
    LOCK;
    Ent *d = find(e->parent, K_DBC);
    SQLHANDLE dh = d ? d->h : NULL;
    UNLOCK;
    for (int i = 0; i < ns; i++) {
        b[i] = jb(je, a[i]);
        p[i] = (SQLWCHAR *)b[i].p, n[i] = (SQLSMALLINT)MAX(0, MIN(l[i], b[i].n / 2));
        if (!p[i] && (i == 0 || (fn == C_FK && i == 3)) && dh) {
            if (!cl && OK(SQLGetConnectAttrW(dh, SQL_ATTR_CURRENT_CATALOG, cur, sizeof cur - 2, &cl)))
                cl = MAX(0, MIN(cl, (SQLINTEGER)sizeof cur - 2));
            if (cl > 0) p[i] = cur, n[i] = cl / 2;
        }
    }
    SQLHSTMT h = e->h;
    SQLRETURN rc = SQL_ERROR;
    switch (fn) {
    case C_TAB: rc = SQLTablesW(h, p[0], n[0], p[1], n[1], p[2], n[2], p[3], n[3]); break;
    case C_COL: rc = SQLColumnsW(h, p[0], n[0], p[1], n[1], p[2], n[2], p[3], n[3]); break;
    case C_PROC: rc = SQLProceduresW(h, p[0], n[0], p[1], n[1], p[2], n[2]); break;
    case C_PCOL: rc = SQLProcedureColumnsW(h, p[0], n[0], p[1], n[1], p[2], n[2], p[3], n[3]); break;
    case C_PK: rc = SQLPrimaryKeysW(h, p[0], n[0], p[1], n[1], p[2], n[2]); break;
    case C_FK: rc = SQLForeignKeysW(h, p[0], n[0], p[1], n[1], p[2], n[2], p[3], n[3], p[4], n[4], p[5], n[5]); break;
    case C_SPEC: rc = SQLSpecialColumnsW(h, x, p[0], n[0], p[1], n[1], p[2], n[2], y, z); break;
    case C_STAT: rc = SQLStatisticsW(h, p[0], n[0], p[1], n[1], p[2], n[2], x, y); break;
    }
    for (int i = 0; i < ns; i++) free(b[i].p);
    return rc;
}

#define A(...) (jbyteArray[]){ __VA_ARGS__ }
#define L(...) (jint[]){ __VA_ARGS__ }

J(sqlTables, jint s, jbyteArray c, jint n1, jbyteArray sc, jint n2, jbyteArray t, jint n3, jbyteArray ty, jint n4, jint f)
{
    return cat(je, s, C_TAB, 4, A(c, sc, t, ty), L(n1, n2, n3, n4), 0, 0, 0);
}

J(sqlColumns, jint s, jbyteArray c, jint n1, jbyteArray sc, jint n2, jbyteArray t, jint n3, jbyteArray co, jint n4, jint f)
{
    return cat(je, s, C_COL, 4, A(c, sc, t, co), L(n1, n2, n3, n4), 0, 0, 0);
}

J(sqlProcedures, jint s, jbyteArray c, jint n1, jbyteArray sc, jint n2, jbyteArray p, jint n3, jint f)
{
    return cat(je, s, C_PROC, 3, A(c, sc, p), L(n1, n2, n3), 0, 0, 0);
}

J(sqlProcedureColumns, jint s, jbyteArray c, jint n1, jbyteArray sc, jint n2, jbyteArray p, jint n3, jbyteArray co, jint n4, jint f)
{
    return cat(je, s, C_PCOL, 4, A(c, sc, p, co), L(n1, n2, n3, n4), 0, 0, 0);
}

J(sqlPrimaryKeys, jint s, jbyteArray c, jint n1, jbyteArray sc, jint n2, jbyteArray t, jint n3, jint f)
{
    return cat(je, s, C_PK, 3, A(c, sc, t), L(n1, n2, n3), 0, 0, 0);
}

J(sqlForeignKeys, jint s, jbyteArray c1, jint n1, jbyteArray s1, jint n2, jbyteArray t1, jint n3,
  jbyteArray c2, jint n4, jbyteArray s2, jint n5, jbyteArray t2, jint n6, jint f)
{
    return cat(je, s, C_FK, 6, A(c1, s1, t1, c2, s2, t2), L(n1, n2, n3, n4, n5, n6), 0, 0, 0);
}

J(sqlSpecialColumns, jint s, jint it, jbyteArray c, jint n1, jbyteArray sc, jint n2, jbyteArray t, jint n3,
  jint scope, jint nul, jint f)
{
    return cat(je, s, C_SPEC, 3, A(c, sc, t), L(n1, n2, n3), it, scope, nul);
}

J(sqlStatistics, jint s, jbyteArray c, jint n1, jbyteArray sc, jint n2, jbyteArray t, jint n3, jint uniq, jint res, jint f)
{
    return cat(je, s, C_STAT, 3, A(c, sc, t), L(n1, n2, n3), uniq, res, 0);
}

J(sqlGetTypeInfo, jint s, jint type, jint f)
{
    Ent *e = lkx(s);
    return e ? SQLGetTypeInfoW(e->h, type) : -2;
}
