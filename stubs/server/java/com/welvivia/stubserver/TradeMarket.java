/*
 * Simulates a perpetual-contract market in memory, whereas a live exchange derives prices, book
 * and candles from real trades and resting orders. Each contract's price follows a random walk
 * seeded from its code. The order book is rebuilt after every step as 20 synthetic levels per side
 * around the last price. Candle history from before start-up is drawn backwards from the price at
 * that moment. Time moves only when a public accessor calls advance(), which replays the missed
 * half-second steps per contract and runs the tick listeners after each step.
 */
package com.welvivia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Consumer;

/**
 * The perpetual contracts' market: every half second each price takes a random step, trades add
 * to the candles, and the market makers' book is laid out again around the new price. Time moves
 * on whenever the market is looked at ({@link #advance()}).
 */
public final class TradeMarket {
    static final long TICK_MS = 500;
    static final Map<String, Long> PERIODS = Map.of("15m", 900_000L, "1H", 3_600_000L, "4H", 14_400_000L, "1D", 86_400_000L);

    /** One contract and its state. Prices are doubles rounded to the contract's tick. */
    public static final class Contract {
        public final JsonObject spec;
        public final String code;
        public final long id;
        public final int pricePrecision;
        public final double tick, contractValue;
        double last, index, open24h, openUtc0, high24h, low24h, vol24h;
        final TreeMap<Double, Double> bids = new TreeMap<>(Collections.reverseOrder()), asks = new TreeMap<>();
        final Map<String, List<double[]>> candles = new LinkedHashMap<>();
        final Random random;
        long lastTick;

        Contract(JsonObject spec, long now) {
            this.spec = spec;
            code = spec.get("contractCode").getAsString();
            id = spec.get("contractId").getAsLong();
            pricePrecision = spec.get("pricePrecision").getAsInt();
            tick = Math.pow(10, -pricePrecision);
            contractValue = spec.get("contractValue").getAsDouble();
            last = index = spec.get("price").getAsDouble();
            open24h = spec.get("open24h").getAsDouble();
            openUtc0 = spec.get("openUtc0").getAsDouble();
            high24h = Math.max(last, open24h);
            low24h = Math.min(last, open24h);
            random = new Random(code.hashCode());
            lastTick = now;
            layBook();
        }

        public double last() { return last; }
        public double mark() { return round((last + index) / 2); }
        public double round(double price) { return Math.round(price / tick) * tick; }
        public String fmt(double price) { return BigDecimal.valueOf(price).setScale(pricePrecision, RoundingMode.HALF_UP).toPlainString(); }
        public double change24h() { return (last - open24h) / open24h * 100; }
        public double changeUtc0() { return (last - openUtc0) / openUtc0 * 100; }

        /** Funding rate: the premium of the mark over the index, plus the base rate, capped at 0.75%. */
        public double fundingRate() { return Math.max(-0.0075, Math.min(0.0075, (mark() - index) / index + 0.0001)); }

        /** The next funding time: every 8 hours from 00:00 UTC. */
        public static long fundingTime(long now) { return (now / 28_800_000L + 1) * 28_800_000L; }

        private void layBook() {
            bids.clear();
            asks.clear();
            double step = Math.max(1, Math.round(last * 0.00005 / tick)) * tick;
            for (int i = 1; i <= 20; i++) {
                bids.put(round(last - i * step), Math.round((1 + random.nextDouble() * 9) * i) * 1.0);
                asks.put(round(last + i * step), Math.round((1 + random.nextDouble() * 9) * i) * 1.0);
            }
        }

        private void step(long time) {
            last = Math.max(tick, round(last * (1 + random.nextGaussian() * 0.0006)));
            index = index * 0.9 + last * 0.1;
            high24h = Math.max(high24h, last);
            low24h = Math.min(low24h, last);
            double volume = Math.round(random.nextDouble() * 50) + 1;
            vol24h += volume;
            for (Map.Entry<String, List<double[]>> e : candles.entrySet()) {
                addTrade(e.getValue(), PERIODS.get(e.getKey()), time, last, volume);
            }
            layBook();
        }

        private static void addTrade(List<double[]> bars, long period, long time, double price, double volume) {
            long start = time / period * period;
            double[] bar = bars.isEmpty() ? null : bars.get(bars.size() - 1);
            if (bar == null || (long) bar[0] < start) {
                bars.add(new double[] {start, bar == null ? price : bar[4], price, price, price, volume});
            } else {
                bar[2] = Math.max(bar[2], price);
                bar[3] = Math.min(bar[3], price);
                bar[4] = price;
                bar[5] += volume;
            }
        }

        /** The bars of a period, oldest first; the history before the server started is drawn back from the price then. */
        List<double[]> candles(String period, long now) {
            return candles.computeIfAbsent(period, p -> {
                long length = PERIODS.get(p);
                Random r = new Random(code.hashCode() * 31L + p.hashCode());
                List<double[]> bars = new ArrayList<>();
                double close = last;
                long start = now / length * length;
                for (int i = 0; i < 200; i++) {
                    double open = round(close * (1 + r.nextGaussian() * 0.004 * Math.sqrt(length / 900_000.0)));
                    double high = round(Math.max(open, close) * (1 + r.nextDouble() * 0.002));
                    double low = round(Math.min(open, close) * (1 - r.nextDouble() * 0.002));
                    bars.add(0, new double[] {start - (long) i * length, open, high, low, close, Math.round(r.nextDouble() * 5000)});
                    close = open;
                }
                return bars;
            });
        }

        /** A bar as the socket and the candle request write it: ts, o, h, l, c, vol, volCcy, volCcyQuote, confirm. */
        JsonArray bar(double[] b, boolean confirmed) {
            JsonArray a = new JsonArray();
            a.add(Long.toString((long) b[0]));
            for (int i = 1; i <= 4; i++) a.add(fmt(b[i]));
            a.add(BigDecimal.valueOf(b[5]).stripTrailingZeros().toPlainString());
            a.add(BigDecimal.valueOf(b[5] * contractValue).setScale(4, RoundingMode.HALF_UP).toPlainString());
            a.add(BigDecimal.valueOf(b[5] * contractValue * b[4]).setScale(2, RoundingMode.HALF_UP).toPlainString());
            a.add(confirmed ? "1" : "0");
            return a;
        }

        /** The book with levels merged into steps of group (bids down, asks up), best 25 a side. */
        Map<String, TreeMap<Double, Double>> grouped(double group) {
            double g = Math.max(group, tick);
            TreeMap<Double, Double> b = new TreeMap<>(Collections.reverseOrder()), a = new TreeMap<>();
            bids.forEach((p, s) -> b.merge(round(Math.floor(p / g + 1e-9) * g), s, Double::sum));
            asks.forEach((p, s) -> a.merge(round(Math.ceil(p / g - 1e-9) * g), s, Double::sum));
            while (b.size() > 25) b.pollLastEntry();
            while (a.size() > 25) a.pollLastEntry();
            return Map.of("bids", b, "asks", a);
        }
    }

    private final Map<String, Contract> byCode = new LinkedHashMap<>();
    private final List<Consumer<Contract>> onTick = new ArrayList<>();

    TradeMarket(JsonArray specs) {
        long now = System.currentTimeMillis();
        specs.forEach(e -> {
            Contract c = new Contract(e.getAsJsonObject(), now);
            byCode.put(c.code, c);
        });
    }

    /** Called after each price step, e.g. to fill orders that the new price reached. */
    void onTick(Consumer<Contract> listener) {
        onTick.add(listener);
    }

    public synchronized List<Contract> contracts() {
        advance();
        return new ArrayList<>(byCode.values());
    }

    /** The contract, with its state brought up to now; null if unknown. */
    public synchronized Contract contract(String code) {
        advance();
        return byCode.get(code);
    }

    /** The contract as it stands, without moving time on (for use inside a step). */
    synchronized Contract peek(String code) {
        return byCode.get(code);
    }

    public synchronized Contract contract(long id) {
        advance();
        return byCode.values().stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    public synchronized void advance() {
        long now = System.currentTimeMillis();
        for (Contract c : byCode.values()) {
            // At most 200 steps are replayed, and lastTick still jumps to now, so the rest of a
            // longer gap is dropped: after 300 s idle (600 ticks) the price takes only 200 steps,
            // a gap a live market never shows.
            long steps = Math.min((now - c.lastTick) / TICK_MS, 200);
            if (steps > 0) c.lastTick = now;
            for (long i = steps - 1; i >= 0; i--) {
                c.step(now - i * TICK_MS);
                onTick.forEach(l -> l.accept(c));
            }
        }
    }
}
